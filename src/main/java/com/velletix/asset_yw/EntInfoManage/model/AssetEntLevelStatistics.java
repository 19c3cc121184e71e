/*
 * Holds one row of enterprise counts per level and builds the five rows from the counters in
 * AssetEntLevel. Each row's id is a level code, so it can be passed straight to
 * AssetEntLevel.LevelToList.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import java.util.ArrayList;
import java.util.List;

public class AssetEntLevelStatistics {
	private String id;
	private String EntLevel;
	private int total;

	/**
	 * Property names matching the fields.
	 */
	public static String PROP_ID = "id";
	public static String PROP_ENTLEVEL = "EntLevel";
	public static String PROP_TOTAL = "total";

	public AssetEntLevelStatistics(String id, String EntLevel, int total) {
		this.id = id;
		this.EntLevel = EntLevel;
		this.total = total;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEntLevel() {
		return EntLevel;
	}

	public void setEntLevel(String entLevel) {
		EntLevel = entLevel;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * Reads all five counters, then resets them through SetZero, so a second call without SetNumb
	 * in between returns rows with total 0. The last row uses EntLevelOther ("5") with
	 * EntLevel4Numb.
	 */
	public static List<AssetEntLevelStatistics> Statistics() {
		List<AssetEntLevelStatistics> list = new ArrayList<AssetEntLevelStatistics>();
		list.add(new AssetEntLevelStatistics(AssetEntLevel.EntLevelAll, "全部企业", AssetEntLevel.EntLevelAllNumb));
		list.add(new AssetEntLevelStatistics(AssetEntLevel.EntLevel1, "一级企业", AssetEntLevel.EntLevel1Numb));
		list.add(new AssetEntLevelStatistics(AssetEntLevel.EntLevel2, "二级企业", AssetEntLevel.EntLevel2Numb));
		list.add(new AssetEntLevelStatistics(AssetEntLevel.EntLevel3, "三级企业", AssetEntLevel.EntLevel3Numb));
		list.add(new AssetEntLevelStatistics(AssetEntLevel.EntLevelOther, "四级及以下企业", AssetEntLevel.EntLevel4Numb));
		//将静态变量置0
		AssetEntLevel.SetZero();
		return list;
	}

}

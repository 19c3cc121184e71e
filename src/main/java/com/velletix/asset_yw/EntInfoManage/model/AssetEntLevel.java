/*
 * Holds application-wide state in static fields: level codes "1" to "5", one counter per level,
 * one enterprise list per level and five scratch lists. SetNumb copies the list sizes into the
 * counters, the three SetZero methods reset counters, level lists or scratch lists, and
 * LevelToList maps a level code to its list. AssetEntLevelStatistics reads the counters and then
 * calls SetZero, so SetNumb has to run after the lists are filled and before the statistics are
 * built.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import java.util.ArrayList;
import java.util.List;

public class AssetEntLevel {
	/**
	 * 用来标记节点的部门id
	 */
	public static String dept = "0";
	public static String treeXML = "{}";

	/**
	 * These codes match the branches of LevelToList: "1" is Alllist, "2" is list1, and so on up to
	 * "5" for list4.
	 */
	public static String EntLevelAll = "1";
	public static String EntLevel1 = "2";
	public static String EntLevel2 = "3";
	public static String EntLevel3 = "4";
	public static String EntLevelOther = "5";

	public static int EntLevelAllNumb = 0;
	public static int EntLevel1Numb = 0;
	public static int EntLevel2Numb = 0;
	public static int EntLevel3Numb = 0;
	public static int EntLevel4Numb = 0;

	/**
	 * 用来保存所有企业的List
	 */
	public static List<AssetEntbaseInfo> Alllist = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> list1 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> list2 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> list3 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> list4 = new ArrayList<AssetEntbaseInfo>();

	public static List<AssetEntbaseInfo> tmp1 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> tmp2 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> tmp3 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> tmp4 = new ArrayList<AssetEntbaseInfo>();
	public static List<AssetEntbaseInfo> tmp5 = new ArrayList<AssetEntbaseInfo>();

	/**
	 * Clears the five level lists only; counters and scratch lists keep their values.
	 */
	public static void SetZerolist() {
		Alllist.clear();
		list1.clear();
		list2.clear();
		list3.clear();
		list4.clear();
	}

	public static void SetZeroTmp() {
		tmp1.clear();
		tmp2.clear();
		tmp3.clear();
		tmp4.clear();
		tmp5.clear();
	}

	public static void SetZero() {
		EntLevelAllNumb = 0;
		EntLevel1Numb = 0;
		EntLevel2Numb = 0;
		EntLevel3Numb = 0;
		EntLevel4Numb = 0;
	}

	/**
	 * Takes a snapshot of the sizes; later list changes do not reach the counters until it is
	 * called again.
	 */
	public static void SetNumb() {
		EntLevelAllNumb = Alllist.size();
		EntLevel1Numb = list1.size();
		EntLevel2Numb = list2.size();
		EntLevel3Numb = list3.size();
		EntLevel4Numb = list4.size();
	}

	public static int[][] entexc = { { 2, 2 }, { 2, 8 }, { 3, 2 }, { 3, 9 }, { 3, 8 }, { 4, 2 }, { 4, 8 }, { 5, 2 },
			{ 5, 8 }, { 6, 2 }, { 6, 8 }, { 7, 2 }, { 7, 8 }, { 8, 2 }, { 9, 2 },
			{ 8, 8 }, { 10, 2 }, { 11, 2 }, { 10, 8 }, { 11, 8 } };

	/**
	 * Returns the live shared list, so a caller's changes affect every other user. An unknown code
	 * gives a fresh empty list, and a null level throws NullPointerException.
	 */
	public static List<AssetEntbaseInfo> LevelToList(String level) {
		if (level.equals("1")) {
			return Alllist;
		} else if (level.equals("2")) {
			return list1;
		} else if (level.equals("3")) {
			return list2;
		} else if (level.equals("4")) {
			return list3;
		} else if (level.equals("5")) {
			return list4;
		} else {
			return new ArrayList<AssetEntbaseInfo>();
		}
	}

}

/*
 * A Hibernate-mapped reference-data record that also serves as a tree node. parent_id holds
 * another record's baserefdata_id, and the tests use "-1" for top-level entries. children and
 * isfather are filled in when the DAO turns a flat list into a tree.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础数据，映射表TB_YW_BASEREFDATA
 */
public class AssetBaserefdata {
	private String baserefdata_id;
	private String basereftype_id;
	private String datacode;
	private String dataname;
	private String parent_id;

	/** 树结构中的子节点，不映射到数据库 */
	private List<AssetBaserefdata> children = new ArrayList<AssetBaserefdata>();
	/**
	 * The DAO tests expect "1" here on a node that received children while the tree was built.
	 */
	private String isfather;

	public String getBaserefdata_id() {
		return baserefdata_id;
	}

	public void setBaserefdata_id(String baserefdata_id) {
		this.baserefdata_id = baserefdata_id;
	}

	public String getBasereftype_id() {
		return basereftype_id;
	}

	public void setBasereftype_id(String basereftype_id) {
		this.basereftype_id = basereftype_id;
	}

	public String getDatacode() {
		return datacode;
	}

	public void setDatacode(String datacode) {
		this.datacode = datacode;
	}

	public String getDataname() {
		return dataname;
	}

	public void setDataname(String dataname) {
		this.dataname = dataname;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	/**
	 * Returns the live list, with no setter, so tree builders append children to it directly.
	 */
	public List<AssetBaserefdata> getChildren() {
		return children;
	}

	public String getIsfather() {
		return isfather;
	}

	public void setIsfather(String isfather) {
		this.isfather = isfather;
	}
}

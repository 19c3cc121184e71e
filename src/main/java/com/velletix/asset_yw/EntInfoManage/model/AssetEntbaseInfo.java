/*
 * A Hibernate-mapped enterprise record that also serves as a tree node, linked to its parent when
 * parent_id equals another record's ent_id. children and isfather are filled in when the DAO
 * builds a tree from a flat list.
 */
package com.velletix.asset_yw.EntInfoManage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业基本信息，映射表TB_YW_ENTBASEINFO
 */
public class AssetEntbaseInfo {
	private String ent_id;
	private String ent_code;
	private String ent_name;
	private String parent_id;
	private String def1;
	/**
	 * The tests treat dr 0 as a live record and dr 1 as one that findInfoAll leaves out.
	 */
	private Double dr;

	/** 树结构中的子节点，不映射到数据库 */
	private List<AssetEntbaseInfo> children = new ArrayList<AssetEntbaseInfo>();
	private String isfather;

	public String getEnt_id() {
		return ent_id;
	}

	public void setEnt_id(String ent_id) {
		this.ent_id = ent_id;
	}

	public String getEnt_code() {
		return ent_code;
	}

	public void setEnt_code(String ent_code) {
		this.ent_code = ent_code;
	}

	public String getEnt_name() {
		return ent_name;
	}

	public void setEnt_name(String ent_name) {
		this.ent_name = ent_name;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}

	public String getDef1() {
		return def1;
	}

	public void setDef1(String def1) {
		this.def1 = def1;
	}

	public Double getDr() {
		return dr;
	}

	public void setDr(Double dr) {
		this.dr = dr;
	}

	/**
	 * Returns the live list, with no setter, so tree builders append children to it directly.
	 */
	public List<AssetEntbaseInfo> getChildren() {
		return children;
	}

	public String getIsfather() {
		return isfather;
	}

	public void setIsfather(String isfather) {
		this.isfather = isfather;
	}
}

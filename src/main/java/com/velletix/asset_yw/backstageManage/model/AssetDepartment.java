/*
 * A Hibernate-mapped department record that doubles as a tree node. Depending on which DAO tree
 * builder runs, the tests link a node to its parent through parentId matching either the parent's
 * uuid or the parent's def1.
 */
package com.velletix.asset_yw.backstageManage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门，映射表TB_YW_DEPARTMENT
 */
public class AssetDepartment {
	private String uuid;
	private String parentId;
	private String entCode;
	private String entName;
	private String def1;
	/**
	 * The tests use def10 as a department type code, which findALL(parent, type) filters on.
	 */
	private String def10;
	/**
	 * The tests show that a dr of 1 hides the record from findALL and findNameById, while load
	 * still returns it.
	 */
	private Integer dr;

	/** 树结构中的子节点，不映射到数据库 */
	private List<AssetDepartment> children = new ArrayList<AssetDepartment>();
	private String isfather;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getEntCode() {
		return entCode;
	}

	public void setEntCode(String entCode) {
		this.entCode = entCode;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getDef1() {
		return def1;
	}

	public void setDef1(String def1) {
		this.def1 = def1;
	}

	public String getDef10() {
		return def10;
	}

	public void setDef10(String def10) {
		this.def10 = def10;
	}

	public Integer getDr() {
		return dr;
	}

	public void setDr(Integer dr) {
		this.dr = dr;
	}

	/**
	 * Returns the live list, with no setter, so tree builders append children to it directly.
	 */
	public List<AssetDepartment> getChildren() {
		return children;
	}

	public String getIsfather() {
		return isfather;
	}

	public void setIsfather(String isfather) {
		this.isfather = isfather;
	}
}

/*
 * Holds one table row for the JSON page: a key, plus the display strings of its cells.
 */
package com.velletix.asset_yw.itf;

import java.util.List;

/**
 * 表格的一行：id为主键，data为各单元格的显示值
 */
public class Row {
	private String id;
	private List<String> data;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}
}

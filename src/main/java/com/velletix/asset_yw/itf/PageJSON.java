/*
 * Holds one page of table data for serialising to JSON: a position, the overall record count and
 * the rows of this page.
 */
package com.velletix.asset_yw.itf;

import java.util.List;

/**
 * 表格分页的JSON数据：pos为页的位置，total_count为总数，rows为各行
 */
public class PageJSON {
	private int pos;
	private int total_count;
	/**
	 * Stays null until setRows is called.
	 */
	private List<Row> rows;

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public List<Row> getRows() {
		return rows;
	}

	public void setRows(List<Row> rows) {
		this.rows = rows;
	}
}

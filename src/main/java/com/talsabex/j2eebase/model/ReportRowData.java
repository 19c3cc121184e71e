/*
 * Wraps one result row as an array of column values, stored as given.
 */
package com.talsabex.j2eebase.model;

/**
 * SQL查询结果的一行
 */
public class ReportRowData {
	private Object[] rowData;

	public ReportRowData(Object[] rowData) {
		this.rowData = rowData;
	}

	public Object[] getRowData() {
		return rowData;
	}
}

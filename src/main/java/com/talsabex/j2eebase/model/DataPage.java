/*
 * Holds one page of query results, set once by the constructor and read only through getters.
 * TopsNormalDAO.findPageBySQL fills it with one ReportRowData per row.
 */
package com.talsabex.j2eebase.model;

import java.util.List;

/**
 * 分页数据：页码（从1开始）、每页数据量、总记录数和本页的数据
 */
public class DataPage {
	private int pageIndex;
	private int pagesize;
	/**
	 * This is the count over all pages, taken by a separate query, so it can be larger than
	 * pageData.size().
	 */
	private int totalRecordCount;
	private List pageData;

	public DataPage(int pageIndex, int pagesize, int totalRecordCount, List pageData) {
		this.pageIndex = pageIndex;
		this.pagesize = pagesize;
		this.totalRecordCount = totalRecordCount;
		this.pageData = pageData;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPagesize() {
		return pagesize;
	}

	public int getTotalRecordCount() {
		return totalRecordCount;
	}

	public List getPageData() {
		return pageData;
	}
}

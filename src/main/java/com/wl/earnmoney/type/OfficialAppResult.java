/*
 * One page of recommended apps: its index and the OfficialApp items on it, set and read through
 * plain accessors.
 */
package com.wl.earnmoney.type;

import java.util.List;

/**
 * 官方推荐的一页数据
 */
public class OfficialAppResult {

	/** 页码，从0开始 */
	private int pageIndex;
	private List<OfficialApp> data;

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public List<OfficialApp> getData() {
		return data;
	}

	public void setData(List<OfficialApp> data) {
		this.data = data;
	}
}

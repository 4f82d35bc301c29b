package ish.de.ibm.com.bluepostboxsdk.client.query;

/**
 * Paging of a query: page pageIndex (from 0) of pageSize items. A page size of -1, the default,
 * turns paging off.
 */
public class BaseQueryParameters {

	private int pageSize = -1;

	private int pageIndex = 0;

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageIndex() {
		return pageIndex;
	}
}

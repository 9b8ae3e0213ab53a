/*
 * Paging figures for one query: the zero-based page number, rows per page, total rows and total
 * pages, plus a flag for recounting on every query. Nothing here derives one figure from another,
 * so whoever fills the object must keep them consistent. For example, 45 rows at 20 per page means
 * 3 pages, numbered 0 to 2.
 */
package velvinor.core.business.daosupport.page;

import java.io.Serializable;

/**
 * 分页信息：当前页号（从0开始）、每页行数、总行数、总页数
 */
public class PageInfo implements Serializable {

	private static final long serialVersionUID = -1517280617563498751L;

	private int currentPageNum;

	private int rowsOfPage;

	private int totalRowCount;

	private int totalPageCount;

	/**
	 * 是否每次查询都重新统计总行数
	 */
	private boolean countOfEverytime;

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public void setCurrentPageNum(int currentPageNum) {
		this.currentPageNum = currentPageNum;
	}

	public int getRowsOfPage() {
		return rowsOfPage;
	}

	public void setRowsOfPage(int rowsOfPage) {
		this.rowsOfPage = rowsOfPage;
	}

	public int getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(int totalRowCount) {
		this.totalRowCount = totalRowCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	public boolean isCountOfEverytime() {
		return countOfEverytime;
	}

	public void setCountOfEverytime(boolean countOfEverytime) {
		this.countOfEverytime = countOfEverytime;
	}
}

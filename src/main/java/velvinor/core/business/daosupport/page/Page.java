/*
 * One page of query results: the rows in data and the paging figures in pageInfo. Both are plain
 * settable fields, and serializing a Page also needs the row list and its elements to be
 * serializable.
 */
package velvinor.core.business.daosupport.page;

import java.io.Serializable;
import java.util.List;

/**
 * 一页查询结果及其分页信息
 * 
 * @param <T>
 *            数据的类型
 */
public class Page<T> implements Serializable {

	private static final long serialVersionUID = 2713049287536612830L;

	private List<T> data;

	private PageInfo pageInfo;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}
}

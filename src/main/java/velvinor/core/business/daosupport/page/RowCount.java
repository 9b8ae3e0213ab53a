package velvinor.core.business.daosupport.page;

/**
 * 统计查询（SELECT COUNT(*) AS count ...）的结果行
 */
public class RowCount {

	private long count;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}
}

/*
 * Gives entity CRUD and HQL queries on top of Spring's HibernateTemplate. Queries come in three
 * forms: whole lists, offset/limit lists, and Page results whose PageInfo carries row and page
 * totals. The Page form runs the offset query, then fills in the totals when a count is due. It
 * counts either by running the whole query or by rewriting the query into a count query. The
 * autoPage methods read a PageInfo from the current ThreadContext under PTX_Constant.PAGEINFO.
 * With none there they return every row; with one they page with it and store the result's
 * PageInfo back, so the caller can read the totals afterwards.
 */
package velvinor.core.business.daosupport;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.context.ThreadContext;

/**
 * 基于Hibernate的持久化管理器实现
 */
public class HibernatePersistenceManagerImpl extends HibernateDaoSupport implements HibernatePersistenceManager {

	public <T> T load(Class<T> entityClass, Serializable id) {
		// Uses get rather than load, so an id with no row yields null instead of a proxy.
		return getHibernateTemplate().get(entityClass, id);
	}

	public <T> List<T> loadAll(Class<T> entityClass) {
		return getHibernateTemplate().loadAll(entityClass);
	}

	public <T> List<T> loadAll(Class<T> entityClass, int firstResult, int maxResults) {
		// Builds the HQL from the fully qualified class name, for example "from
		// velvinor.business.information.domain.Message", and binds no parameters.
		return find("from " + entityClass.getName(), firstResult, maxResults);
	}

	public <T> Page<T> loadAll(Class<T> entityClass, PageInfo pageInfo) {
		return find("from " + entityClass.getName(), pageInfo);
	}

	public <T> List<T> autoPageLoadAll(Class<T> entityClass) {
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(PTX_Constant.PAGEINFO);
		Page<T> result = null;
		if (info == null) {
			result = new Page<T>();
			result.setData(loadAll(entityClass));
		} else {
			result = loadAll(entityClass, info);
			// Stored back so the caller, which only gets the list, can read the totals from the
			// thread context.
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO, result.getPageInfo());
		}
		return result.getData();
	}

	public void update(Object entity) {
		getHibernateTemplate().update(entity);
	}

	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	public <T> void delete(Collection<T> entities) {
		getHibernateTemplate().deleteAll(entities);
	}

	public void delete(Class<?> entityClass, Serializable id) {
		// Uses load rather than get, so an id with no row ends in an exception instead of handing
		// null to delete.
		getHibernateTemplate().delete(getHibernateTemplate().load(entityClass, id));
	}

	public Serializable save(Object entity) {
		return getHibernateTemplate().save(entity);
	}

	public <T> List<Serializable> save(Collection<T> entities) {
		List<Serializable> ids = new ArrayList<Serializable>();
		// Each entity is saved on its own, and the ids come back in the collection's iteration
		// order.
		for (T entity : entities) {
			ids.add(save(entity));
		}
		return ids;
	}

	public Object refresh(Object entity) {
		// Overwrites the entity's state from the database in place; the same instance is returned
		// for chaining.
		getHibernateTemplate().refresh(entity);
		return entity;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> find(String queryString) {
		return getHibernateTemplate().find(queryString);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> find(String queryString, Object[] values) {
		return getHibernateTemplate().find(queryString, values);
	}

	public <T> List<T> find(String queryString, int firstResult, int maxResults) {
		// Null values means no positional parameter is bound.
		return find(queryString, null, firstResult, maxResults);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> find(final String queryString, final Object[] values, final int firstResult,
			final int maxResults) {
		// A callback is needed because the template's find methods take no offset or limit; the
		// template supplies the session.
		return getHibernateTemplate().executeFind(new HibernateCallback<List<T>>() {
			public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(queryString);
				if (values != null) {
					for (int i = 0; i < values.length; i++) {
						// Binds positionally from 0, so the i-th "?" in the HQL takes values[i].
						query.setParameter(i, values[i]);
					}
				}
				return query.setFirstResult(firstResult).setMaxResults(maxResults).list();
			}
		});
	}

	public <T> Page<T> find(String queryString, PageInfo pageInfo) {
		return find(queryString, null, pageInfo);
	}

	public <T> Page<T> find(String queryString, Object[] values, PageInfo pageInfo) {
		Page<T> result = new Page<T>();
		// Page numbers start at 0. For example, currentPageNum 1 with rowsOfPage 2 gives offset 2
		// and at most 2 rows, which is the third and fourth rows.
		List<T> data = find(queryString, values, pageInfo.getCurrentPageNum() * pageInfo.getRowsOfPage(),
				pageInfo.getRowsOfPage());
		result.setData(data);
		result.setPageInfo(pageInfo);
		// Counts when countOfEverytime is set, or while both totals are still 0, as on a fresh
		// PageInfo. Otherwise the stored totals are kept, so a query that counted 0 counts again
		// on every call.
		if (pageInfo.isCountOfEverytime()
				|| (pageInfo.getTotalPageCount() == 0 && pageInfo.getTotalRowCount() == 0)) {
			String upperQueryString = queryString.toUpperCase();
			int count;
			// Matches the keywords in an upper-cased copy, so "distinct" and "group by" are found
			// in any case. Such queries are counted by fetching every row, because a count(*) over
			// their FROM part would count the rows before grouping.
			if (upperQueryString.indexOf("DISTINCT") != -1 || upperQueryString.indexOf("GROUP BY") != -1) {
				// 去重或分组的查询按其返回的行数统计
				count = find(queryString, values).size();
			} else {
				// The count query returns a single row holding a Number; intValue narrows it to
				// int.
				count = ((Number) find(prepareCountQuery(queryString), values).get(0)).intValue();
			}
			pageInfo.setTotalRowCount(count);
			// Ceiling division: 3 rows at 2 per page gives 3 % 2 = 1, so 3 / 2 + 1 = 2 pages, and
			// 4 rows give 2 pages. rowsOfPage must not be 0 here.
			if (count % pageInfo.getRowsOfPage() > 0) {
				pageInfo.setTotalPageCount(count / pageInfo.getRowsOfPage() + 1);
			} else {
				pageInfo.setTotalPageCount(count / pageInfo.getRowsOfPage());
			}
		}
		return result;
	}

	/**
	 * 由查询语句的FROM部分（不含ORDER BY）生成统计总行数的语句
	 */
	private String prepareCountQuery(String queryString) {
		String upperQueryString = queryString.toUpperCase();
		int fromIndex = upperQueryString.indexOf("FROM");
		// Indices are taken from the upper-cased copy and applied to the original text. For
		// example, "select m from Message m order by m.id" becomes "select count(*) from Message m
		// ". A query with no FROM gives index -1, and substring throws.
		int orderbyIndex = upperQueryString.lastIndexOf("ORDER BY");
		if (orderbyIndex == -1) {
			return "select count(*) " + queryString.substring(fromIndex);
		}
		return "select count(*) " + queryString.substring(fromIndex, orderbyIndex);
	}

	public <T> List<T> autoPageFind(String queryString) {
		return autoPageFind(queryString, null);
	}

	public <T> List<T> autoPageFind(String queryString, Object[] values) {
		// Same thread-context pattern as autoPageLoadAll, but for an HQL query with positional
		// values.
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(PTX_Constant.PAGEINFO);
		Page<T> result = null;
		if (info == null) {
			result = new Page<T>();
			List<T> data = find(queryString, values);
			result.setData(data);
		} else {
			result = find(queryString, values, info);
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO, result.getPageInfo());
		}
		return result.getData();
	}

	public int executeUpdate(String queryString) {
		// Runs an HQL update or delete and returns the number of rows affected.
		return getHibernateTemplate().bulkUpdate(queryString);
	}

	public int executeUpdate(String queryString, Object[] values) {
		return getHibernateTemplate().bulkUpdate(queryString, values);
	}
}

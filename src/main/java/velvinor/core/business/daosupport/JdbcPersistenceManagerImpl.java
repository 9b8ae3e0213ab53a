/*
 * Maps entity beans to SQL tables through Spring's JdbcTemplate, building INSERT, UPDATE, DELETE
 * and SELECT text from the bean's readable properties and its "id" property, which is a single
 * value or a Map of column name to value for composite keys. Statement text and parameter arrays
 * come from separate helpers that walk the same filtered property list and the same Map key
 * iteration, so placeholders and values line up. Reads go through EntityRowMapper; range and page
 * queries map rows but keep only a window. The autoPage methods take paging state from
 * ThreadContext and write the totals back there.
 */
package velvinor.core.business.daosupport;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataRetrievalFailureException;
import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

import velvinor.core.PTX_Constant;
import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.business.daosupport.page.RowCount;
import velvinor.core.business.domainobject.Entity;
import velvinor.core.context.ThreadContext;
import velvinor.utils.CollectionUtils;

/**
 * 基于JDBC和Spring JdbcTemplate的持久层实现 <br/>
 * 说明：操作都基于SQL，主键可以是Map（复合主键）或单一值
 * 
 */
public class JdbcPersistenceManagerImpl extends JdbcDaoSupport implements
		JdbcPersistenceManager {

	/**
	 * Both the bean property holding the key and the column name used in WHERE clauses when the
	 * key is not a Map.
	 */
	private static final String ID = "id";
	private Log log = LogFactory.getLog(JdbcPersistenceManagerImpl.class);

	
	/**
	 * The WHERE clause is built before the statement runs, so an entity without a readable id
	 * raises InvalidDataAccessApiUsageException and nothing is deleted.
	 */
	public void delete(Entity<?> entity, String tableName) {
		StringBuffer sql = createDeleteSQL(tableName);
		sql.append(createSQLWhereById(entity));
		executeUpdate(sql.toString(), getEntityIdValue(entity));

	}

	/**
	 * Returns the key values in the Map's keySet order, the same order createSQLWhereById writes
	 * the column names, so each value binds to its own "col=?"; returns null when the id cannot be
	 * read or is null.
	 */
	private Object[] getEntityIdValue(Entity<?> entity) {
		Object id = null;
		try {
			id = PropertyUtils.getProperty(entity, ID);
		} catch (Exception e) {
			// A failed read is only logged; id stays null and the caller sees null.
			log.error(e);
		}
		Object[] result = null;
		if (id != null) {
			if (id instanceof Map) {
				Object[] key = ((Map<?, ?>) id).keySet().toArray();
				result = new Object[key.length];
				for (int i = 0; i < key.length; i++) {
					result[i] = ((Map<?, ?>) id).get(key[i]);
				}
			} else {
				result = new Object[1];
				result[0] = id;
			}
		}
		return result;
	}

	private StringBuffer createDeleteSQL(String tableName) {
		StringBuffer result = new StringBuffer();
		result.append("DELETE FROM ").append(tableName);
		return result;
	}

	/**
	 * For a Map id {a=1, b=2} this yields " WHERE a=? and b=?"; for a plain id it yields " WHERE
	 * id=?".
	 */
	private StringBuffer createSQLWhereById(Entity<?> entity) {
		Object id = null;
		try {
			id = PropertyUtils.getProperty(entity, ID);
		} catch (Exception e) {
			log.error(e);
		}
		StringBuffer result = new StringBuffer();
		Object[] key = null;
		if (id != null) {
			result.append(" WHERE ");
			if (id instanceof Map) {
				key = ((Map<?, ?>) id).keySet().toArray();
			} else {
				key = new Object[1];
				key[0] = ID;
			}
			for (int i = 0; i < key.length; i++) {
				result.append(key[i].toString()).append("=?");
				if (i < key.length - 1) {
					result.append(" and ");
				}
			}
		} else {
			// 无id时不能生成条件，否则将作用于整张表
			throw new InvalidDataAccessApiUsageException("Entity has no readable id: " + entity);
		}
		return result;
	}

	/**
	 * A null or empty collection does nothing; each entity runs as its own DELETE statement.
	 */
	public <T extends Entity<?>> void delete(Collection<T> entities,
			String tableName) {
		if (entities != null && entities.size() > 0) {
			for (Entity<?> entity : entities) {
				delete(entity, tableName);
			}
		}
	}

	/**
	 * Key given directly rather than read from an entity; getIdValue supplies values in the same
	 * key order as the generated WHERE text.
	 */
	public void delete(Serializable id, String tableName) {
		StringBuffer sql = createDeleteSQL(tableName);
		sql.append(createSQLWhereById(id));
		this.getJdbcTemplate().update(sql.toString(), getIdValue(id));
	}

	/**
	 * Returns the affected row count reported by JdbcTemplate.
	 */
	public int executeUpdate(String SQL) {
		return getJdbcTemplate().update(SQL);
	}

	public int executeUpdate(String SQL, Object[] params) {
		return getJdbcTemplate().update(SQL, params);
	}

	public <T extends Entity<?>> List<T> find(String queryString,
			Class<?> entityClass) {
		return getJdbcTemplate().query(queryString,
				new EntityRowMapper(entityClass));
	}

	public <T extends Entity<?>> List<T> find(String queryString,
			Object[] params, Class<?> entityClass) {
		return getJdbcTemplate().query(queryString, params,
				new EntityRowMapper(entityClass));
	}

	/**
	 * EntityRowMapper<br>
	 * 将ResultSet中的数据填充到Model的RowMapper类
	 */
	private class EntityRowMapper implements RowMapper {

		private Class<?> entityClass;

		public EntityRowMapper(Class<?> entityClass) {
			this.entityClass = entityClass;
		}

		@SuppressWarnings("unchecked")
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			Object entity = null;
			try {
				// Needs a public no-argument constructor; failures are wrapped in
				// DataRetrievalFailureException below.
				entity = entityClass.newInstance();
				PropertyDescriptor[] propertyDescriptors = getEntityPropertyDescriptors(entityClass);

				for (int i = 0; i < propertyDescriptors.length; i++) {
					if (propertyDescriptors[i].getName().equals(ID)) {
						// A fresh instance supplies the key layout: if its default id is a Map,
						// that Map's keys name the key columns and the same Map, now filled from
						// the row, becomes the entity's id.
						Object obj = entityClass.newInstance();
						Object id = PropertyUtils.getProperty(obj, ID);
						if (id instanceof Map) {
							Map<String, Object> mapId = (Map<String, Object>) id;
							Iterator<?> it = mapId.keySet().iterator();
							while (it.hasNext()) {
								String key = it.next().toString();
								mapId.put(key, rs.getObject(key));
							}
							PropertyUtils.setProperty(entity,
									propertyDescriptors[i].getName(), mapId);
						} else {
							PropertyUtils.setProperty(entity,
									propertyDescriptors[i].getName(), rs
											.getObject(propertyDescriptors[i]
													.getName()));
						}
					} else {
						Object data = rs.getObject(propertyDescriptors[i]
								.getName());
						// Only String values are trimmed; other column types are set as returned
						// by the driver.
						if (data != null && data.getClass().equals(String.class)) {
							//清除字符串开始与结束的空格
							data = ((String)data).trim();
						}
						PropertyUtils.setProperty(entity,
								propertyDescriptors[i].getName(), data);
					}
				}
			} catch (InstantiationException e) {
				throw new DataRetrievalFailureException("Cannot map row to " + entityClass, e);
			} catch (IllegalAccessException e) {
				throw new DataRetrievalFailureException("Cannot map row to " + entityClass, e);
			} catch (InvocationTargetException e) {
				throw new DataRetrievalFailureException("Cannot map row to " + entityClass, e);
			} catch (NoSuchMethodException e) {
				throw new DataRetrievalFailureException("Cannot map row to " + entityClass, e);
			}
			return entity;
		}

	}

	/**
	 * RangeEntityRowMapper<br>
	 * 将ResultSet中的由start和size指定的数据范围填充到Model
	 */
	private class RangeEntityRowMapper extends EntityRowMapper {

		private int start = 0;

		private int size = 0;

		public RangeEntityRowMapper(Class<?> entityClass, int start, int size) {
			super(entityClass);
			this.start = start;
			this.size = size;
		}

		/**
		 * rowNum从0开始，与ResultSet的行号相差1
		 * 
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// The rowNum argument is ignored and the position recomputed from the cursor, because
			// absolute() and last() below move the cursor out of step with that counter.
			rowNum = rs.getRow() - 1;
			if (start > rowNum) {
				// absolute() is one-based, so absolute(start) sits on zero-based row start-1 and
				// the next advance lands on the first wanted row. Example start=20: row 1 returns
				// null, cursor jumps, then zero-based rows 20 onward are mapped.
				rs.absolute(start);
				return null;
			}
			if (rowNum >= start + size) {
				// Jumping to the last row makes the next advance end the iteration, so at most one
				// null is produced after the window; with start=20, size=10 the row at position 30
				// triggers this.
				rs.last();
				return null;
			}
			return super.mapRow(rs, rowNum);
		}
	}

	/**
	 * currentPageNum is zero-based: page 2 with 10 rows per page asks for rows 20 to 29. The count
	 * query reuses the same params, so it must need exactly the placeholders of the original
	 * query.
	 */
	public <T extends Entity<?>> Page<T> find(String queryString,
			Class<?> entityClass, Object[] params, PageInfo info) {
		Page<T> result = new Page<T>();
		List<T> data = find(queryString, entityClass, params, info
				.getCurrentPageNum()
				* info.getRowsOfPage(), info.getRowsOfPage());
		result.setData(data);
		String countsql = prepareCountSQL(queryString);
		preparePageInfo(countsql, info, result, params);
		return result;
	}

	/**
	 * The query must contain " FROM " with spaces on both sides. Positions are found in an
	 * upper-case copy but applied to the original, so the keywords match in any case. Example:
	 * "select a from t where x=? order by a" gives "SELECT COUNT(*) AS count  from t where x=? ".
	 * The alias count is the column RowCount is mapped from.
	 */
	private String prepareCountSQL(String queryString) {
		String countsql = "SELECT COUNT(*) AS count ";
		String upperQueryString = queryString.toUpperCase();
		int fromIndex = upperQueryString.indexOf(" FROM ");
		int orderbyIndex = upperQueryString.lastIndexOf("ORDER BY");
		if (orderbyIndex == -1) {
			countsql += queryString.substring(fromIndex);
		} else {
			countsql += queryString.substring(fromIndex, orderbyIndex);
		}
		return countsql;
	}

	public <T extends Entity<?>> List<T> find(String queryString,
			Class<?> entityClass, int start, int size) {
		List<T> result = getJdbcTemplate().query(queryString,
				new RangeEntityRowMapper(entityClass, start, size));
		// 范围之外的行映射结果为null，需要清理
		CollectionUtils.clearNullElement(result);
		return result;
	}

	public <T extends Entity<?>> List<T> find(String queryString,
			Class<?> entityClass, Object[] params, int start, int size) {
		List<T> result = getJdbcTemplate().query(queryString, params,
				new RangeEntityRowMapper(entityClass, start, size));
		// 范围之外的行映射结果为null，需要清理
		CollectionUtils.clearNullElement(result);
		return result;
	}

	public <T extends Entity<?>> Page<T> find(String queryString,
			Class<?> entityClass, PageInfo info) {
		Page<T> result = new Page<T>();
		List<T> data = find(queryString, entityClass, info
				.getCurrentPageNum()
				* info.getRowsOfPage(), info.getRowsOfPage());
		result.setData(data);
		String countsql = prepareCountSQL(queryString);
		preparePageInfo(countsql, info, result, null);
		return result;
	}

	/**
	 * Returns the first matching row cast to the caller's type, or null when no row has that key.
	 */
	public <T extends Entity<?>> T load(Class<?> entityClass, Serializable id,
			String tableName) {
		StringBuffer sql = createSelectSQL(tableName);
		sql.append(createSQLWhereById(id));
		List<Entity<?>> result = find(sql.toString(), getIdValue(id),
				entityClass);
		if (result != null && result.size() > 0) {
			return (T) result.get(0);
		}
		return null;
	}

	/**
	 * 根据Id对象获得Id对象的值数组，若Id为Map，则抽取Map的实际存放的值
	 */
	private Object[] getIdValue(Serializable id) {
		List<Object> result = new ArrayList<Object>();
		if (id instanceof Map) {
			Map<?, ?> mapId = (Map<?, ?>) id;
			Iterator<?> it = mapId.keySet().iterator();
			while (it.hasNext()) {
				result.add(mapId.get(it.next()));
			}
		} else {
			result.add(id);
		}
		return result.toArray();
	}

	private String createSQLWhereById(Serializable id) {
		StringBuffer sql = new StringBuffer();
		sql.append(" WHERE ");
		if (id instanceof Map) {
			Map<?, ?> mapId = (Map<?, ?>) id;
			Iterator<?> it = mapId.keySet().iterator();
			while (it.hasNext()) {
				sql.append(it.next().toString()).append("=? ");
				if (it.hasNext()) {
					sql.append(" and ");
				}
			}
		} else {
			sql.append(ID).append("=?");
		}
		return sql.toString();
	}

	private StringBuffer createSelectSQL(String tableName) {
		StringBuffer sql = new StringBuffer().append("SELECT * FROM ").append(
				tableName);
		return sql;
	}

	/**
	 * Selects every column, so the entity class must have a matching property for each column read
	 * by EntityRowMapper.
	 */
	public <T extends Entity<?>> List<T> loadAll(Class<?> entityClass,
			String tableName) {
		return find(createSelectSQL(tableName).toString(), entityClass);
	}

	public <T extends Entity<?>> List<T> loadAll(Class<?> entityClass,
			String tableName, int start, int size) {
		return find(createSelectSQL(tableName).toString(), entityClass, start,
				size);
	}

	public <T extends Entity<?>> Page<T> loadAll(Class<?> entityClass,
			String tableName, PageInfo info) {
		Page<T> result = new Page<T>();
		List<T> data = loadAll(entityClass, tableName, info
				.getCurrentPageNum()
				* info.getRowsOfPage(), info.getRowsOfPage());
		result.setData(data);
		// Paging by table needs no query parsing, so the count is taken over the whole table.
		String countSql = "SELECT COUNT(*) AS count FROM " + tableName;
		preparePageInfo(countSql, info, result, null);
		return result;
	}

	/**
	 * Totals are set only when the count query returns exactly one row; rowsOfPage must be
	 * non-zero. Pages are rounded up: 23 rows at 10 per page gives 23/10=2 plus 1 for the
	 * remainder 3, so 3 pages; 20 rows gives exactly 2.
	 */
	private <T extends Entity<?>> void preparePageInfo(String countSql,
			PageInfo info, Page<T> page, Object[] params) {
		// page and info share one PageInfo object, so the totals set below are visible through
		// both.
		page.setPageInfo(info);
		List<T> counts = null;
		if (params == null) {
			counts = find(countSql, RowCount.class);
		} else {
			counts = find(countSql, params, RowCount.class);
		}
		if (counts != null && counts.size() == 1) {
			RowCount count = (RowCount) counts.get(0);
			info.setTotalRowCount((int) count.getCount());
			if (count.getCount() % info.getRowsOfPage() > 0) {
				page.getPageInfo().setTotalPageCount(
						(int) (count.getCount() / info.getRowsOfPage() + 1));
			} else {
				page.getPageInfo().setTotalPageCount(
						(int) (count.getCount() / info.getRowsOfPage()));
			}
		}
	}

	/**
	 * The loaded row is copied onto the caller's own object, which is returned; null means the row
	 * no longer exists. A copy failure is logged and the entity is returned unchanged.
	 */
	public Entity<?> refresh(Entity<?> entity, String tableName) {
		StringBuffer sql = createSelectSQL(tableName);
		sql.append(createSQLWhereById(entity));
		List<Entity<?>> result = find(sql.toString(),
				getEntityIdValue(entity), entity.getClass());
		if (result != null && result.size() > 0) {
			try {
				PropertyUtils.copyProperties(entity, result.get(0));
			} catch (Exception e) {
				log.error(e);
			}
			return entity;
		}
		return null;
	}

	/**
	 * Example: properties id (plain) and name give "INSERT INTO t (id,name) VALUES(?,?)"; a Map id
	 * {a,b} expands to "(a,b,name) VALUES(?,?,?)". Returns the inserted row count.
	 */
	public int save(Entity<?> entity, String tableName) {
		StringBuffer sql = createInsertSQL(tableName);
		sql.append(createSQLValues(entity));
		return getJdbcTemplate().update(sql.toString(),
				getPropertyValues(entity));
	}

	private StringBuffer createInsertSQL(String tableName) {
		StringBuffer sql = new StringBuffer();
		sql.append("INSERT INTO ").append(tableName);
		return sql;
	}

	/**
	 * 根据JavaBean参数对象生成SQL语句中的字段列表以及对应的参数占位符列表
	 */
	private StringBuffer createSQLValues(Entity<?> entity) {
		StringBuffer result = new StringBuffer();
		PropertyDescriptor[] propertyDescriptors = getEntityPropertyDescriptors(entity
				.getClass());
		if (propertyDescriptors != null) {
			result.append(" (");
			for (int i = 0; i < propertyDescriptors.length; i++) {
				if (propertyDescriptors[i].getName().equals(ID)
						&& entity.getId() instanceof Map) {
					Map<?, ?> id = null;
					try {
						id = (Map<?, ?>) PropertyUtils.getProperty(entity, ID);
					} catch (Exception e) {
						log.error(e);
					}
					Iterator<?> it = id.keySet().iterator();
					while (it.hasNext()) {
						result.append(it.next().toString());
						if (it.hasNext()) {
							result.append(",");
						}
					}
				} else {
					result.append(propertyDescriptors[i].getName());
				}
				if (i < propertyDescriptors.length - 1) {
					result.append(",");
				}
			}
			result.append(")");
			result.append(" VALUES(");
			for (int i = 0; i < propertyDescriptors.length; i++) {
				if (propertyDescriptors[i].getName().equals(ID)
						&& entity.getId() instanceof Map) {
					Map<?, ?> id = null;
					try {
						id = (Map<?, ?>) PropertyUtils.getProperty(entity, ID);
					} catch (Exception e) {
						log.error(e);
					}
					for (int j = 0; j < id.keySet().size(); j++) {
						result.append("?");
						if (j < id.keySet().size() - 1) {
							result.append(",");
						}
					}
				} else {
					result.append("?");
				}
				if (i < propertyDescriptors.length - 1) {
					result.append(",");
				}
			}
			result.append(")");
		}
		return result;
	}

	/**
	 * 获得实体类属性描述符数组
	 */
	private PropertyDescriptor[] getEntityPropertyDescriptors(
			Class<?> entityClass) {
		List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
		PropertyDescriptor[] propertyDescriptors = PropertyUtils
				.getPropertyDescriptors(entityClass);
		if (propertyDescriptors != null) {
			// 去除class类型及convertor属性
			for (int i = 0; i < propertyDescriptors.length; i++) {
				if (!propertyDescriptors[i].getPropertyType().equals(
						Class.class)
						&& !propertyDescriptors[i].getName().equals("convertor")) {
					result.add(propertyDescriptors[i]);
				}
			}
		}
		PropertyDescriptor[] pds = new PropertyDescriptor[result.size()];
		for (int i = 0; i < result.size(); i++) {
			pds[i] = result.get(i);
		}
		return pds;
	}

	/**
	 * 获得实体类的属性值数组
	 */
	private Object[] getPropertyValues(Entity<?> entity) {
		List<Object> result = new ArrayList<Object>();
		if (entity != null) {
			PropertyDescriptor[] propertyDescriptors = getEntityPropertyDescriptors(entity
					.getClass());
			if (propertyDescriptors != null) {
				for (int i = 0; i < propertyDescriptors.length; i++) {
					try {
						Object property = PropertyUtils.getProperty(entity,
								propertyDescriptors[i].getName());
						if (property instanceof Map) {
							Map<?, ?> id = (Map<?, ?>) property;
							Iterator<?> it = id.keySet().iterator();
							while (it.hasNext()) {
								result.add(id.get(it.next()));
							}
						} else {
							result.add(property);
						}
					} catch (Exception e) {
						log.error(e);
					}
				}
			}
		}
		return result.toArray();
	}

	/**
	 * Inserts one statement per entity and sums the affected counts; null or empty input returns
	 * 0.
	 */
	public <T extends Entity<?>> int save(Collection<T> entities,
			String tableName) {
		int result = 0;
		if (entities != null && entities.size() > 0) {
			Iterator<T> it = entities.iterator();
			while (it.hasNext()) {
				result += save(it.next(), tableName);
			}
		}
		return result;
	}

	/**
	 * SET placeholders come first and WHERE placeholders last, so params are property values
	 * followed by key values. Example: properties id (Map {a,b}) and name give "SET a=?,b=?,name=?
	 * WHERE a=? and b=?" with params [a, b, name, keyA, keyB].
	 */
	public int update(Entity<?> entity, Serializable id, String tableName) {
		StringBuffer sql = createUpdateSQL(tableName);
		sql.append(createSQLSet(entity));
		sql.append(createSQLWhereById(id));
		Object[] propertyValues = getPropertyValues(entity);
		List<Object> params = new ArrayList<Object>();
		for (int i = 0; i < propertyValues.length; i++) {
			params.add(propertyValues[i]);
		}
		Object[] idValues = getIdValue(id);
		for (int i = 0; i < idValues.length; i++) {
			params.add(idValues[i]);
		}
		return getJdbcTemplate().update(sql.toString(), params.toArray());
	}

	private StringBuffer createUpdateSQL(String tableName) {
		StringBuffer result = new StringBuffer();
		result.append("UPDATE ").append(tableName);
		return result;
	}

	private StringBuffer createSQLSet(Entity<?> entity) {
		StringBuffer result = new StringBuffer();
		PropertyDescriptor[] propertyDescriptors = getEntityPropertyDescriptors(entity
				.getClass());
		if (propertyDescriptors != null) {
			result.append(" SET ");
			for (int i = 0; i < propertyDescriptors.length; i++) {
				// Key columns are written into SET too, so the update can change the stored key to
				// the entity's current id while the WHERE uses the id argument.
				if (propertyDescriptors[i].getName().equals(ID)) {
					try {
						Object id = PropertyUtils.getProperty(entity, ID);
						if (id instanceof Map) {
							Map<?, ?> mapId = (Map<?, ?>) id;
							Iterator<?> it = mapId.keySet().iterator();
							while (it.hasNext()) {
								String key = it.next().toString();
								result.append(key).append("=?");
								if (it.hasNext()) {
									result.append(",");
								}
							}
						} else {
							result.append(propertyDescriptors[i].getName())
									.append("=?");
						}
					} catch (Exception e) {
						log.error(e);
					}
				} else {
					result.append(propertyDescriptors[i].getName())
							.append("=?");
				}
				if (i < propertyDescriptors.length - 1) {
					result.append(",");
				}
			}
		}
		return result;
	}

	/**
	 * Without a PageInfo in the thread context the whole result is returned; with one, only the
	 * current page is returned and the PageInfo, now holding total row and page counts, is stored
	 * back for later readers in the same thread.
	 */
	public <T extends Entity<?>> List<T> autoPageFind(String queryString,
			Class<?> entityClass, Object[] params) {
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(
				PTX_Constant.PAGEINFO);
		Page<T> result = null;
		if (info == null) {
			result = new Page<T>();
			List<T> data = find(queryString, params, entityClass);
			result.setData(data);
		} else {
			result = find(queryString, entityClass, params, info);
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO,
					result.getPageInfo());
		}
		return result.getData();
	}

	public <T extends Entity<?>> List<T> autoPageFind(String queryString,
			Class<?> entityClass) {
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(
				PTX_Constant.PAGEINFO);
		Page<T> result = null;
		if (info == null) {
			result = new Page<T>();
			List<T> data = find(queryString, entityClass);
			result.setData(data);
		} else {
			result = find(queryString, entityClass, info);
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO,
					result.getPageInfo());
		}
		return result.getData();
	}

	/**
	 * Same thread-context paging as autoPageFind, but over a whole table with a table-wide count.
	 */
	public <T extends Entity<?>> List<T> autoPageLoadAll(Class<?> entityClass,
			String tableName) {
		PageInfo info = (PageInfo) ThreadContext.getContext().getAttribute(
				PTX_Constant.PAGEINFO);
		Page<T> result = null;
		if (info == null) {
			result = new Page<T>();
			List<T> data = loadAll(entityClass, tableName);
			result.setData(data);
		} else {
			result = loadAll(entityClass, tableName, info);
			ThreadContext.getContext().setAttribute(PTX_Constant.PAGEINFO,
					result.getPageInfo());
		}
		return result.getData();
	}
}

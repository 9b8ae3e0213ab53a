/*
 * Declares JDBC-level persistence operations on Entity objects. Loads, saves, updates, deletes and
 * refreshes name their table as a parameter, while queries take a raw SQL command and an entity
 * class to build results from. Like the iBATIS manager, it offers offset-based lists, Page results
 * driven by a PageInfo, and autoPage variants that return a plain list.
 */
package velvinor.core.business.daosupport;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;

import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;
import velvinor.core.business.domainobject.Entity;

public interface JdbcPersistenceManager extends PersistenceManager {
	/**
	 * 加载指定id号的数据
	 * @param classOfT 数据类型
	 * @param id 数据id
	 */
	public <T extends Entity<?>> T load(Class<?> classOfT,Serializable id,String tableName);
	
	public <T extends Entity<?>> List<T> loadAll(Class<?> classOfT,String tableName);
	/**
	 * The int pair gives a starting row and a row count, while the PageInfo overload returns the
	 * rows wrapped in a Page together with its page data.
	 */
	public <T extends Entity<?>> List<T> loadAll(Class<?> classOfT,String tableName,int startRow,int size);
	public <T extends Entity<?>> Page<T> loadAll(Class<?> classOfT, String tableName,final PageInfo pageInfo);
	
	public <T extends Entity<?>> List<T> autoPageLoadAll(Class<?> classOfT, String tableName);
	
	/**
	 * 更新数据
	 * @return 影响行数
	 */
	public int update(Entity<?> entity,Serializable originalId,String tableName);
	
	/**
	 * 移除数据
	 */
	public void delete(Entity<?> entity,String tableName);
	
	/**
	 * Takes a whole collection of entities and removes each one from the named table.
	 */
	public <T extends Entity<?>> void delete(Collection<T> entities,String tableName);
	
	/**
	 * 移除指定id号的数据
	 */
	public void delete(Serializable id,String tableName);
	
	public int save(Entity<?> data,String tableName);

	/**
	 * 持久化指定的列表数据集合
	 * @param collection 待持久化数据集合
	 * @param tableName 表名
	 * @return 成功插入数据条数
	 */
	public <T extends Entity<?>> int save(Collection<T> collection, String tableName);
	
	/**
	 * 重载内存中的数据实例
	 */
	public Entity<?> refresh(Entity<?> instance,String tableName);
	
	/**
	 * 检索组装指定的数据
	 */
	public <T extends Entity<?>> List<T> find(String sqlCommand,Class<?> clazz);
	
	/**
	 * params holds the values for the SQL command as a positional Object array.
	 */
	public <T extends Entity<?>> List<T> find(String sqlCommand, Object[] params,Class<?> clazz); 
	public <T extends Entity<?>> List<T> find(String sqlCommand,Class<?> clazz, int startRow, int rowsNum);
	
	public <T extends Entity<?>> Page<T> find(String sqlCommand, Class<?> entityType, Object[] params,final PageInfo pageInfo);
	
	public <T extends Entity<?>> Page<T> find(String sqlCommand,Class<?> entityType, final PageInfo pageInfo);
	
	public <T extends Entity<?>> List<T> autoPageFind(String sqlCommand,Class<?> entityType, Object[] params);
	public <T extends Entity<?>> List<T> autoPageFind(String sqlCommand,Class<?> entityType);
	
	/**
	 * Combines positional params with a row window given as a starting row and a number of rows.
	 */
	public <T extends Entity<?>> List<T> find(String sqlCommand,Class<?> clazz, Object[] params, int startRow, int rowsNum);

	/**
	 * Runs a raw SQL command that is not tied to an Entity class and returns an int result.
	 */
	public int executeUpdate(String sqlCommand);
	public int executeUpdate(String sqlCommand,Object[] params);

	
	/**
	 * 获取JdbcTemplate对象
	 * @see JdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate();
}

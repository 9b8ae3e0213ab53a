package velvinor.core.business.daosupport;

import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;

import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;

/**
 * Interface meant for working with persistence manager with IBatis as data
 * access implementation.
 * 
 */
public interface IBatisPersistenceManager extends PersistenceManager {
	/**
	 * Delete the given persistent instance with the call the delete
	 * configured.
	 * 
	 * @param statementId
	 * @return
	 */
	public int delete(String statementId);

	/**
	 * Delete the given persistent instance with the call the delete with given
	 * params.
	 * 
	 * @param statementId
	 * @param parameterObject
	 * @return
	 */
	public int delete(String statementId, Object parameterObject);

	/**
	 * Delete the given persistent instance with the call the delete with given
	 * params.
	 * 
	 * @param statementId
	 * @param parameterObject
	 * @param requiredRowsAffected
	 */
	public void delete(String statementId, Object parameterObject, int requiredRowsAffected);

	/**
	 * Return the persistent instance of the given entity class with the
	 * statement configured.
	 * 
	 * @param statement
	 *            the given statement id
	 * @return the persistent instance or null
	 */
	public <T> T load(String statement);

	/**
	 * 
	 * Return the persistent instance of the given entity class with the
	 * statement configured and the param object.
	 * 
	 * 
	 * @param statement
	 *            the given statement id
	 * @param parameter
	 *            the given param object
	 * @return the persistent instance or null
	 */
	public <T> T load(String statement, Object parameter);

	/**
	 * 
	 * @param statementId
	 * @return
	 */
	public <T> List<T> find(String statementId);

	/**
	 * 
	 * @param statementId
	 * @param param
	 * @return
	 */
	public <T> List<T> find(String statementId, Object param);

	/**
	 * Execute the query Object with a given startRowIndex and the count of
	 * records to get
	 * 
	 * @param statementId
	 * @param param
	 * @param startRowIndex
	 * @param maxRowsCount
	 * @return
	 */
	public <T> List<T> find(String statementId, Object param,
			int startRowIndex, int maxRowsCount);

	/**
	 * Retrieve pagination object.
	 * 
	 * @param statementId
	 *            the given statement configured
	 * @param pageInfo
	 *            pagination param object
	 * @return
	 */
	public <T> Page<T> find(String statementId, PageInfo pageInfo);

	/**
	 * Retrieve List object.and do auto-paging.
	 * 
	 * @param statementId
	 *            the given statement configured
	 * @param param
	 *            pagination param object
	 * @return a List object
	 */
	public <T> List<T> autoPageFind(String statementId, Object param);

	/**
	 * Find all entitis configured with the given statement ID.
	 * 
	 * @param statementId
	 * @return
	 */
	public <T> List<T> autoPageFind(String statementId);

	/**
	 * Retrieve pagination object.
	 * 
	 * @param statementId
	 * @param param
	 * @param pageInfo
	 * @return
	 */
	public <T> Page<T> find(String statementId, Object param, PageInfo pageInfo);

	/**
	 * 
	 * @param statementId
	 * @param startRowIndex
	 * @param maxRowsCount
	 * @return
	 */
	public <T> List<T> find(String statementId, int startRowIndex, int maxRowsCount);

	/**
	 * Update the persistent instance with the configured call update.
	 * 
	 * @param statementId
	 */
	public int update(String statementId);

	/**
	 * Update the persistent instance with the configured call update,and the
	 * given parameter object.
	 * 
	 * @param statementId
	 * @param parameterObject
	 */
	public int update(String statementId, Object parameterObject);

	/**
	 * Save a object in session level.
	 * 
	 * @param statementId
	 * @return
	 */
	public Object insert(String statementId);

	/**
	 * Save a object in session level with the given param object.
	 * 
	 * @param statementId
	 *            the given statement configured
	 * @param parameterObject
	 *            given param object
	 * @return the object who had been persistence
	 */
	public Object insert(String statementId, Object parameterObject);

	/**
	 * The IBatis template component
	 * 
	 * @return
	 */
	public SqlMapClientTemplate getSqlMapClientTemplate();

	/**
	 * @return the max rows count of the result set
	 */
	public int getMaxRowCount();

	/**
	 * @param maxRowCount
	 *            the max rows count to set
	 */
	public void setMaxRowCount(int maxRowCount);

	/**
	 * @return the usingStatementNamespaces
	 */
	public boolean useStatementNamespaces();
}

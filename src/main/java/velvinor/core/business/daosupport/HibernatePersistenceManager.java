package velvinor.core.business.daosupport;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.springframework.orm.hibernate3.HibernateTemplate;

import velvinor.core.business.daosupport.page.Page;
import velvinor.core.business.daosupport.page.PageInfo;

/**
 * Interface meant for working with persistence manager with Hibernate as data
 * access implementation.
 * 
 */
public interface HibernatePersistenceManager extends PersistenceManager {
	/**
	 * Return the persistent instance of the given entity class with the given
	 * identifier, or null if no such persistent instance was found.
	 * 
	 * @param entityClass
	 *            Entity class to return
	 * @param id
	 *            an identifier of persistent instance to be returned
	 * @return the persistent instance or null
	 */
	public <T> T load(Class<T> entityClass, Serializable id);

	/**
	 * Find all persistent instances for the given entity class.
	 * 
	 * @param entityClass
	 * @return
	 */
	public <T> List<T> loadAll(Class<T> entityClass);

	/**
	 * 
	 * Find all the persistent instances for the given entity class with limit.
	 * 
	 * @param entityClass
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	public <T> List<T> loadAll(Class<T> entityClass, int firstResult,
			int maxResults);

	/**
	 * 
	 * Find all the persistent instances for the given entity class with limit.
	 * 
	 * @param entityClass
	 * @param pageInfo
	 * @return
	 */
	public <T> Page<T> loadAll(Class<T> entityClass, PageInfo pageInfo);

	/**
	 * 
	 * Find persistent instances for the given entity class with automatic
	 * paging.
	 * 
	 * @param entityClass
	 * @return
	 */
	public <T> List<T> autoPageLoadAll(Class<T> entityClass);

	/**
	 * Update the persistent instance with the identifier of the given detached
	 * instance.
	 * 
	 * @param entity
	 * @throws ConcurrencyFailureException
	 */
	public void update(Object entity);

	/**
	 * Remove the given persistent instance.
	 * 
	 * @param entity
	 * @throws ConcurrencyFailureException
	 */
	public void delete(Object entity);

	/**
	 * Batch delete persistent instances collected by a collection.
	 * 
	 * @param entities
	 * @throws ConcurrencyFailureException
	 */
	public <T> void delete(final Collection<T> entities);

	/**
	 * Remove the given persistent instance by the given class and id
	 * 
	 * @param entityClass
	 * @param id
	 */
	public void delete(Class<?> entityClass, Serializable id);

	/**
	 * Save a object in session level. To dirty it in order to update it
	 * accurately is suggested.
	 * <p>
	 * <b>Note:</b> Transactional entity is necessary in order to persistence
	 * obviously and the implements of dataAccessObject.Moreover,call update
	 * many times battle save infrequently.
	 * <p>
	 * 
	 * @param entity
	 * @return the object who had been persistence
	 */
	public Serializable save(Object entity);

	/**
	 * Batch save persistent instances collected by a collection.
	 * 
	 * @param entities
	 */
	public <T> List<Serializable> save(final Collection<T> entities);

	/**
	 * Re-read the state of the given persistent instance.
	 * 
	 * @param entity
	 * @return
	 */
	public Object refresh(Object entity);

	/**
	 * @param queryString
	 * @return
	 * @throws DataAccessException
	 */
	public <T> List<T> find(String queryString);

	/**
	 * 
	 * execute an instance of the query Object, binding the given argument
	 * values to anonymous parameters.
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	public <T> List<T> find(String queryString, Object[] values);

	/**
	 * 
	 * @param queryString
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	public <T> List<T> find(String queryString, int firstResult, int maxResults);

	/**
	 * 
	 * @param queryString
	 * @param values
	 * @param firstResult
	 * @param maxResults
	 * @return
	 * @throws DataAccessException
	 */
	public <T> List<T> find(final String queryString, final Object[] values,
			final int firstResult, final int maxResults);

	/**
	 * Retrieve pagination object.
	 * 
	 * @param queryString
	 * @param pageInfo
	 * @return
	 */
	public <T> Page<T> find(String queryString, PageInfo pageInfo);

	/**
	 * 
	 * @param queryString
	 * @param values
	 * @param pageInfo
	 * @return
	 */
	public <T> Page<T> find(String queryString, Object[] values,
			PageInfo pageInfo);

	/**
	 * Retrieve List object.Support auto-paging.
	 * 
	 * @param queryString
	 * @return
	 */
	public <T> List<T> autoPageFind(String queryString);

	/**
	 * Retrieve List object.and do auto-paging.
	 * 
	 * @param queryString
	 * @param values
	 * @return
	 */
	public <T> List<T> autoPageFind(String queryString, Object[] values);

	/**
	 * Execute a database update by a given queryString
	 * 
	 * @param queryString
	 * @return the affected rows
	 */
	public int executeUpdate(String queryString);

	/**
	 * 
	 * Execute a database update by a given queryString and the params
	 * collection.
	 * 
	 * @param queryString
	 * @param values
	 * @return the affected rows.
	 */
	public int executeUpdate(String queryString, Object[] values);

	/**
	 * Gives direct access to Spring's HibernateTemplate for operations not declared here, such as
	 * criteria queries or callbacks.
	 */
	public HibernateTemplate getHibernateTemplate();
}

package velvinor.core.business.daosupport;

import org.springframework.beans.factory.annotation.Required;

/**
 * PtxDao just means that implement a particular dao interface by the use of the
 * tools provided by Velvinor architecture.
 * 
 * 
 */

public abstract class AbstractPtxDaoSupport<T extends PersistenceManager>
		implements PtxDaoSupport<T> {
	/**
	 * Look it as the bridge to an external database.
	 */
	private T pm;

	public AbstractPtxDaoSupport() {

	}

	public T getPersistanceManager() {
		return this.pm;
	}

	/**
	 * The Spring IoC container should inject the pm.
	 */
	@Required
	public void setPersistanceManager(T pm) {
		this.pm = pm;
	}
}

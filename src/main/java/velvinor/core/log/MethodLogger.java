/*
 * Callbacks for one logged call: create an entry, fill it before the call and after it or on
 * error, then write it out.
 */
package velvinor.core.log;

import velvinor.core.business.domainobject.Entity;

public interface MethodLogger {

	void log(Entity<?> msg);
	
	Entity<?> getLogInstance();

	void before(Entity<?> msg,Object[] args);
	
	void after(Entity<?> msg,Object result);
	
	void exception(Entity<?> msg,Throwable e);
}

/*
 * Routes each database connection request to one of several configured target data sources,
 * picking the target by a key kept in the current thread's context.
 */
package velvinor.core.business.daosupport.datasource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

import velvinor.core.context.ThreadContext;

/**
 * 
 * 动态数据源定义
 * <p>
 * 实现按照当前线程上下文中的数据源名称，从对应的数据源进行数据库操作。
 * 
 */

public class DynamicDataSource extends AbstractRoutingDataSource {

	/**
	 * 动态数据源上下文键名
	 */
	public static final String DATASOURCECONTEXT = "DynamicDataSourceContext";

    @Override
    protected Object determineCurrentLookupKey() {
    	// The key is read again on each lookup, so it must be set for this thread before the
    	// database work starts.
    	return ThreadContext.getContext().getAttribute(DATASOURCECONTEXT);
    }
}

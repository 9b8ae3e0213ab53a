/*
 * Gives the report engine connections from a Spring-managed DataSource, named by bean, by
 * delegating each request to VelvinorReportDataSourceUtils.
 */
package velvinor.utils.report;

import com.runqian.report4.usermodel.IConnectionFactory;

import java.sql.Connection;

public class VelvinorReportConnectionFactory implements IConnectionFactory {

	/** name of the DataSource bean */
	private String bean;

	public VelvinorReportConnectionFactory(String bean) {
		this.bean = bean;
	}

	/**
	 * The bean is looked up again on every call, so each report query asks the DataSource for a
	 * new connection.
	 */
	public Connection getConnection() throws Exception {
		return VelvinorReportDataSourceUtils.getSpringConnectionByName(bean);
	}
}

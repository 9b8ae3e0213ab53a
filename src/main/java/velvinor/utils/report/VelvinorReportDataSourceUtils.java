/*
 * Resolves a DataSource bean by name through BeanFactoryUtils and opens a JDBC connection on it;
 * the caller is responsible for closing that connection.
 */
package velvinor.utils.report;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import velvinor.core.spring.suport.factory.BeanFactoryUtils;

public class VelvinorReportDataSourceUtils {

    public static Connection getSpringConnectionByName(String sourceName) throws SQLException {

        // get dataSource from bean name
        DataSource ds = BeanFactoryUtils.getBean(sourceName);

        return ds.getConnection();
    }
}

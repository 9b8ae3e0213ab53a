package velvinor.utils.report;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import velvinor.core.spring.suport.factory.BeanFactoryUtils;

public class VelvinorReportDataSourceUtils {

    public static Connection getSpringConnectionByName(String sourceName) throws SQLException {

        // get the data source
        DataSource ds = null;

        // get dataSource from bean name
        ds = (DataSource) BeanFactoryUtils.getBean(sourceName);

        Connection connection = null;

        connection = ds.getConnection();

        return connection;
    }
}

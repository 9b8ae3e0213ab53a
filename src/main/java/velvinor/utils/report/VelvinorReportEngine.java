/*
 * Concrete report engine, kept as a lazily created single instance, that registers every
 * DataSource bean in the Spring bean factory with the runqian init Context. For each bean it
 * installs a VelvinorReportConnectionFactory under the bean name and under each alias, so reports
 * may name a data source either way. It runs from the start methods of its base class.
 */
package velvinor.utils.report;

import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.DataSourceConfig;

import javax.sql.DataSource;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;

import velvinor.core.spring.suport.factory.BeanFactoryUtils;

public class VelvinorReportEngine extends AbstractVelvinorReportEngine {

    private static VelvinorReportEngine engine;

    /**
     * private no-arg constructor
     */
    private VelvinorReportEngine() {

    }

    public static VelvinorReportEngine getInstance() {
        // The instance is created on the first call, without locking.
        if (engine == null) engine = new VelvinorReportEngine();
        return engine;
    }


    /**
     * initDataSource according to DataSource implement class in the Spring
     */
    public void initReportDataSource() {

        // The bean factory must be a ConfigurableListableBeanFactory, which supplies type and
        // alias lookup; otherwise the cast throws ClassCastException.
        ConfigurableListableBeanFactory factory = (ConfigurableListableBeanFactory) BeanFactoryUtils.getBeanFactory();

        // get dataSource bean name list
        String[] dsName = factory.getBeanNamesForType(DataSource.class);

        // assign the runqian init context
        if (Context.getInitCtx() == null) Context.setInitCtx(new Context());

        // init the dataSource
        if (dsName != null && dsName.length > 0) {

            VelvinorReportConnectionFactory connectionFactory;

            // A bean named mainDs with alias db gets one shared factory under both names, while
            // its DataSourceConfig is registered only under mainDs.
            for (int i = 0; i < dsName.length; i++) {

                connectionFactory = new VelvinorReportConnectionFactory(dsName[i]);

                // get the alias name
                String[] aliasNames = factory.getAliases(dsName[i]);

                if (aliasNames != null && aliasNames.length > 0) {
                    for (String aliasName : aliasNames) {
                        Context.getInitCtx().setConnectionFactory(aliasName, connectionFactory);
                    }
                }
                Context.getInitCtx().setConnectionFactory(dsName[i], connectionFactory);
                Context.getInitCtx().setDataSourceConfig(dsName[i], new DataSourceConfig());

            }
        }
    }
}

/*
 * Holds the start-up sequence for the runqian report engine and leaves data-source registration to
 * subclasses through initReportDataSource. The web start only records the project root and
 * registers data sources; VelvinorReportServlet calls it after the report servlet's own
 * initialisation. The two Java-application starts install a new init Context, load the report
 * configuration, set the license file and report home, and then register data sources. Each start
 * runs only while startFlag is false, and the recorded root is later used to resolve report file
 * paths.
 */
package velvinor.utils.report;

import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.view.IReportConfigManager;
import com.runqian.report4.view.ReportConfigManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractVelvinorReportEngine {

	private String projectRootPath;

	private boolean startFlag = false;

	/**
	 * init customize bean DataSource before ReportEngine start
	 */
	public abstract void initReportDataSource();

	public String getProjectRootPath() {
		return projectRootPath;
	}

	public void startWebAppReportEngine(String projectRootPath) {
		if (!startFlag) {
			this.projectRootPath = projectRootPath;
			this.initReportDataSource();
		}
	}

	public void startJavaAppReportEngine(String projectRootPath) throws Exception {
		if (!startFlag) {

			// The new Context is installed before the root is checked, so it replaces the previous
			// one even when the check throws.
			Context.setInitCtx(new Context());
			// check the project root path
			if (StringUtils.isEmpty(projectRootPath) || !(new File(projectRootPath)).exists()) {
				throw new Exception("please set projectRootPath for ReportEngine ,now your projectRootPath is : " + projectRootPath);
			}
			this.projectRootPath = projectRootPath;


			// reportConfig.xml is looked up through this class's loader. If it is missing, rcUrl
			// is null and openStream fails with a NullPointerException.
			URL rcUrl = AbstractVelvinorReportEngine.class.getClassLoader().getResource("reportConfig.xml");

			IReportConfigManager configManager = ReportConfigManagerImpl.getInstance();

			InputStream inputStream = rcUrl.openStream();
			try {
				configManager.setInputStream(inputStream);
			} finally {
				inputStream.close();
			}

			Context.setReportConfigModel(configManager.getReportConfigModel());
			// The root and the license parameter are joined without a separator, so with a root of
			// /app the parameter must start with its own slash, as in /WEB-INF/report.lic.
			ExtCellSet.setLicenseFileName(this.projectRootPath + configManager.getInitParameter("license"));

			Context.setMainDir(configManager.getInitParameter("reportFileHome"));

			// Data sources are registered only after the Context and configuration are in place.
			this.initReportDataSource();

		}
	}


	/**
	 * Follows the same sequence as the classpath variant, but the configuration file, license and
	 * report home come from the arguments. The configuration path and license are both appended
	 * directly to the project root.
	 */
	public void startJavaAppReportEngine(String projectRootPath, 
			String reportLicense, 
			String reportFilesHome, 
			String reportConfigPath) throws Exception {
		if (!startFlag) {
			Context.setInitCtx(new Context());

			// check the project root path
			if (StringUtils.isEmpty(projectRootPath) || !(new File(projectRootPath)).exists()) {
				throw new Exception("please set projectRootPath for ReportEngine ,now your projectRootPath is : " + projectRootPath);
			}
			this.projectRootPath = projectRootPath;


			IReportConfigManager configManager = ReportConfigManagerImpl.getInstance();
			InputStream inputStream = new FileInputStream(this.projectRootPath + reportConfigPath);
			try {
				configManager.setInputStream(inputStream);
			} finally {
				inputStream.close();
			}

			Context.setReportConfigModel(configManager.getReportConfigModel());
			ExtCellSet.setLicenseFileName(this.projectRootPath + reportLicense);
			
			Context.setMainDir(reportFilesHome);

			this.initReportDataSource();
		}
	}

}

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

	private String projecRootPath;

	private boolean startFlag = false;

	/**
	 * init customize bean DataSource before ReportEngine start
	 */
	public abstract void initReportDataSource();

	public String getProjecRootPath() {
		return projecRootPath;
	}

	public void startWebAppReportEngine(String projectRootPath) {
		if (!startFlag) {
			this.projecRootPath = projectRootPath;
			this.initReportDataSource();
		}
	}

	public void startJavaAppReportEngine(String projectRootPath) throws Exception {
		if (!startFlag) {

			Context.setInitCtx(new Context());
			// check the project root path
			if (StringUtils.isEmpty(projectRootPath) || !(new File(projectRootPath)).exists()) {
				throw new Exception("please set projectRootPath for ReportEngine ,now your projectRootPath is : " + projectRootPath);
			}
			this.projecRootPath = projectRootPath;


			URL rcUrl = AbstractVelvinorReportEngine.class.getClassLoader().getResource("reportConfig.xml");

			IReportConfigManager ireportconfigmanager = ReportConfigManagerImpl.getInstance();

			InputStream inputstream = rcUrl.openStream();
			try {
				ireportconfigmanager.setInputStream(inputstream);
			} finally {
				inputstream.close();
			}

			Context.setReportConfigModel(ireportconfigmanager.getReportConfigModel());
			ExtCellSet.setLicenseFileName(projecRootPath + ireportconfigmanager.getInitParameter("license"));

			Context.setMainDir(ireportconfigmanager.getInitParameter("reportFileHome"));

			this.initReportDataSource();

		}
	}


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
			this.projecRootPath = projectRootPath;


			IReportConfigManager ireportconfigmanager = ReportConfigManagerImpl.getInstance();
			InputStream inputstream = new FileInputStream(projecRootPath + reportConfigPath);
			try {
				ireportconfigmanager.setInputStream(inputstream);
			} finally {
				inputstream.close();
			}

			Context.setReportConfigModel(ireportconfigmanager.getReportConfigModel());
			ExtCellSet.setLicenseFileName(projecRootPath + reportLicense);
			
			Context.setMainDir(reportFilesHome);

			this.initReportDataSource();
		}
	}

}

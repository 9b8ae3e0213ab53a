/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the report
 * servlet. On init it reads the report config XML named by the init parameter
 * "configFile" (a path in the web application), if given, and sets the
 * context's config model, licence file name and main dir (reportFileHome).
 */
package com.runqian.report4.view;

import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.usermodel.Context;

import java.io.InputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Stand-in report servlet.
 */
public class ReportServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads the report config named by the init parameter "configFile".
	 * @throws ServletException if it cannot be read
	 */
	public void init() throws ServletException {
		String configFile = getInitParameter("configFile");
		if (configFile == null) {
			return;
		}
		InputStream in = getServletContext().getResourceAsStream(configFile);
		if (in == null) {
			throw new ServletException("report config not found: " + configFile);
		}
		IReportConfigManager manager = ReportConfigManagerImpl.getInstance();
		try {
			manager.setInputStream(in);
			in.close();
		} catch (Exception e) {
			throw new ServletException("report config cannot be read: " + configFile, e);
		}
		Context.setReportConfigModel(manager.getReportConfigModel());
		ExtCellSet.setLicenseFileName(manager.getInitParameter("license"));
		Context.setMainDir(manager.getInitParameter("reportFileHome"));
	}
}

/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): reads a
 * report config XML of init parameters.
 */
package com.runqian.report4.view;

import java.io.InputStream;

/**
 * Stand-in report config manager.
 */
public interface IReportConfigManager {

	/**
	 * Reads the report config XML.
	 * @param in the XML
	 * @throws Exception if it cannot be read
	 */
	void setInputStream(InputStream in) throws Exception;

	/**
	 * @return the model of the config read
	 */
	ReportConfigModel getReportConfigModel();

	/**
	 * @param name parameter name
	 * @return its value, null if not given
	 */
	String getInitParameter(String name);
}

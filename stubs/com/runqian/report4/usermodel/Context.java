/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the engine
 * context. Statically the init context, the main dir of the report files and
 * the report config model; per instance the connection factories, data source
 * configs and the parameter map that the Engine fills into the templates.
 */
package com.runqian.report4.usermodel;

import com.runqian.report4.view.ReportConfigModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in report context.
 */
public class Context {

	private static Context initCtx;

	private static String mainDir;

	private static ReportConfigModel reportConfigModel;

	private Map<String, IConnectionFactory> connectionFactories = new HashMap<String, IConnectionFactory>();

	private Map<String, DataSourceConfig> dataSourceConfigs = new HashMap<String, DataSourceConfig>();

	private Map paramMap;

	/**
	 * @return the init context
	 */
	public static Context getInitCtx() {
		return initCtx;
	}

	/**
	 * @param ctx the init context
	 */
	public static void setInitCtx(Context ctx) {
		initCtx = ctx;
	}

	/**
	 * @return the main dir of the report files
	 */
	public static String getMainDir() {
		return mainDir;
	}

	/**
	 * @param dir the main dir of the report files
	 */
	public static void setMainDir(String dir) {
		mainDir = dir;
	}

	/**
	 * @param model the report config model
	 */
	public static void setReportConfigModel(ReportConfigModel model) {
		reportConfigModel = model;
	}

	/**
	 * @param name data source name
	 * @param factory its connection factory
	 */
	public void setConnectionFactory(String name, IConnectionFactory factory) {
		connectionFactories.put(name, factory);
	}

	/**
	 * @param name data source name
	 * @param config its configuration
	 */
	public void setDataSourceConfig(String name, DataSourceConfig config) {
		dataSourceConfigs.put(name, config);
	}

	/**
	 * @param paramMap parameter values by name
	 */
	public void setParamMap(Map paramMap) {
		this.paramMap = paramMap;
	}

	Map getParamMap() {
		return paramMap;
	}
}

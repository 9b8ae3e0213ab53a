/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the init
 * parameters read from a report config XML.
 */
package com.runqian.report4.view;

import java.util.Map;

/**
 * Stand-in report config model.
 */
public class ReportConfigModel {

	Map<String, String> initParameters;

	ReportConfigModel(Map<String, String> initParameters) {
		this.initParameters = initParameters;
	}
}

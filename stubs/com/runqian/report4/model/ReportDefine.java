/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): a report
 * definition (.raq) is a text template whose ${name} places take parameter
 * values when the Engine calculates it.
 */
package com.runqian.report4.model;

import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.ParamMetaData;

/**
 * Stand-in report definition: the template text (given by toString()).
 */
public class ReportDefine implements IReport {

	private String text;

	/**
	 * @param text template text of the definition
	 */
	public ReportDefine(String text) {
		this.text = text;
	}

	/**
	 * @return parameter meta data if the template has ${name} places, else null
	 */
	public ParamMetaData getParamMetaData() {
		return text.indexOf("${") >= 0 ? new ParamMetaData() : null;
	}

	/**
	 * @return the template text
	 */
	public String toString() {
		return text;
	}
}

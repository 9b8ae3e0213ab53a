/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): calculating
 * a report puts the context's parameter values into the ${name} places of the
 * definition's text (a missing or null value gives empty text).
 */
package com.runqian.report4.usermodel;

import com.runqian.report4.model.ReportDefine;

import java.util.Map;

/**
 * Stand-in report engine.
 */
public class Engine {

	private ReportDefine define;

	private Context context;

	/**
	 * @param define report definition
	 * @param context context with the parameter map
	 */
	public Engine(ReportDefine define, Context context) {
		this.define = define;
		this.context = context;
	}

	/**
	 * @return the calculated report
	 */
	public IReport calc() {
		String text = define.toString();
		Map params = context.getParamMap();
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int start;
		while ((start = text.indexOf("${", from)) >= 0) {
			int end = text.indexOf('}', start + 2);
			if (end < 0) {
				break;
			}
			sb.append(text.substring(from, start));
			Object value = params == null ? null : params.get(text.substring(start + 2, end));
			if (value != null) {
				sb.append(value);
			}
			from = end + 1;
		}
		sb.append(text.substring(from));
		return new CalculatedReport(sb.toString());
	}

	private static class CalculatedReport implements IReport {

		private String text;

		CalculatedReport(String text) {
			this.text = text;
		}

		public String toString() {
			return text;
		}
	}
}

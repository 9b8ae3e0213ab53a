/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the
 * configuration of a custom data set, argument names and their values.
 */
package com.runqian.report4.usermodel;

/**
 * Stand-in custom data set configuration.
 */
public class CustomDataSetConfig extends DataSetConfig {

	private String[] argNames;

	private String[] argValue;

	/**
	 * @return the argument names
	 */
	public String[] getArgNames() {
		return argNames;
	}

	/**
	 * @param argNames the argument names
	 */
	public void setArgNames(String[] argNames) {
		this.argNames = argNames;
	}

	/**
	 * @return the argument values, in the order of the names
	 */
	public String[] getArgValue() {
		return argValue;
	}

	/**
	 * @param argValue the argument values, in the order of the names
	 */
	public void setArgValue(String[] argValue) {
		this.argValue = argValue;
	}
}

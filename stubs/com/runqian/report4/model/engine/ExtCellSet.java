/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): the licence
 * file name is only recorded; no licence decision is made.
 */
package com.runqian.report4.model.engine;

/**
 * Stand-in cell set: keeps the licence file name.
 */
public class ExtCellSet {

	private static String licenseFileName;

	/**
	 * Records the licence file name.
	 * @param fileName licence file name
	 */
	public static void setLicenseFileName(String fileName) {
		licenseFileName = fileName;
	}
}

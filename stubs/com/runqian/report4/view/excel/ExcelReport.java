/*
 * Stand-in for the RunQian Report 4 Excel exporter (not distributed here):
 * writes, UTF-8, a first line "EXCEL", then for each exported report a line
 * "[sheet name]" and the calculated text of the report, ending with a line break.
 */
package com.runqian.report4.view.excel;

import com.runqian.report4.usermodel.IReport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in Excel exporter.
 */
public class ExcelReport {

	private StringBuffer content = new StringBuffer("EXCEL\n");

	/**
	 * Adds a report as a sheet.
	 * @param sheetName sheet name
	 * @param report calculated report
	 */
	public void export(String sheetName, IReport report) {
		content.append('[').append(sheetName).append("]\n");
		String text = String.valueOf(report);
		content.append(text);
		if (!text.endsWith("\n")) {
			content.append('\n');
		}
	}

	/**
	 * Writes the exported reports to the stream (left open).
	 * @param out output stream
	 */
	public void saveTo(OutputStream out) {
		try {
			out.write(content.toString().getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}

/*
 * Stand-in for the RunQian Report 4 Word exporter (not distributed here):
 * writes, UTF-8, a first line "WORD", then the calculated text of each
 * exported report, ending with a line break.
 */
package com.runqian.report4.view.word;

import com.runqian.report4.usermodel.IReport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in Word exporter.
 */
public class WordReport {

	private StringBuffer content = new StringBuffer("WORD\n");

	/**
	 * Adds a report.
	 * @param report calculated report
	 */
	public void export(IReport report) {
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

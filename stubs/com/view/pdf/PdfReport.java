/*
 * Stand-in for the PDF exporter of RunQian Report 4 (not distributed here):
 * writes, UTF-8, a first line "PDF", then the calculated text of each exported
 * report, ending with a line break.
 */
package com.view.pdf;

import com.runqian.report4.usermodel.IReport;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in PDF exporter.
 */
public class PdfReport {

	private OutputStream out;

	private StringBuffer content = new StringBuffer("PDF\n");

	/**
	 * @param out stream the reports are saved to
	 */
	public PdfReport(OutputStream out) {
		this.out = out;
	}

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
	 * @throws IOException if the stream fails
	 */
	public void save() throws IOException {
		out.write(content.toString().getBytes("UTF-8"));
		out.flush();
	}
}

/*
 * Holds a workbook's configured sheets as one list, with a plain getter and setter.
 */
package velvinor.utils.excel.config;

import java.util.List;

/**
 * A configured workbook: its sheets.
 */
public class WorkbookDescription {

	private List<SheetDescription> sheets;

	/**
	 * Returns null until setSheets has been called.
	 */
	public List<SheetDescription> getSheets() {
		return sheets;
	}

	public void setSheets(List<SheetDescription> sheets) {
		this.sheets = sheets;
	}
}

package velvinor.utils.excel;

import velvinor.utils.excel.config.SheetDescription;

/**
 * Base of the rows: holds the description of the sheet the row belongs to.
 */
public abstract class AbstractRow implements Row {

	private SheetDescription sheetDescription;

	/**
	 * @return the description of the sheet of this row
	 */
	public SheetDescription getSheetDescription() {
		return sheetDescription;
	}

	protected void setSheetDescription(SheetDescription sheetDescription) {
		this.sheetDescription = sheetDescription;
	}
}

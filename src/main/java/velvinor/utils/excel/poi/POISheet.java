/*
 * Binds an HSSF sheet to its SheetDescription and hands out POIRow wrappers by zero-based row
 * number. createRow prepares a new row with an empty cell in every column up to the highest
 * configured index, so later cell lookups on that row find a real cell to write into.
 */
package velvinor.utils.excel.poi;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

import velvinor.utils.excel.AbstractSheet;
import velvinor.utils.excel.Row;
import velvinor.utils.excel.config.SheetDescription;
import velvinor.utils.excel.exception.DataObjectToRowException;

public class POISheet extends AbstractSheet {

	private HSSFSheet sheet;

	public POISheet(HSSFSheet sheet, SheetDescription description) {
		this.sheet = sheet;
		this.setDescription(description);
	}
	
	public Row getRow (int rowNumber) {
		// A row that was never written comes back null from POI and is still wrapped, so callers
		// test cells rather than the row.
		HSSFRow row = sheet.getRow(rowNumber);
		return new POIRow (row, rowNumber, this.getDescription());
	}
	

	public int getTotalRows() {
		// getLastRowNum is zero-based, so a sheet whose last row index is 9 reports 10 rows.
		return this.sheet.getLastRowNum() + 1;
	}

	public HSSFSheet getHSSFSheet () {
		return this.sheet;
	}

	protected void createRow(int rowNumber) throws DataObjectToRowException {
		HSSFRow row = sheet.createRow(rowNumber);
		int maxIndex = this.getDescription().getMaxColumnIndex();
		// The bound is inclusive: a maximum column index of 3 creates cells 0 through 3.
		for (short i= 0; i<= maxIndex; i++) {
			row.createCell(i);
		}
	}
}

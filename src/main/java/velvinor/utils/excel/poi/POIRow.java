/*
 * Exposes one worksheet row, whose underlying HSSF row may be null, through cells looked up by
 * column id in the sheet description. Each lookup builds a fresh POICell that carries the matching
 * column description.
 */
package velvinor.utils.excel.poi;

import org.apache.poi.hssf.usermodel.HSSFRow;

import velvinor.utils.excel.AbstractRow;
import velvinor.utils.excel.Cell;
import velvinor.utils.excel.config.ColumnDescription;
import velvinor.utils.excel.config.SheetDescription;

public class POIRow extends AbstractRow {

	private HSSFRow row;

	private int rowNumber;

	public POIRow (HSSFRow row, int rowNumber, SheetDescription sheetDescription) {
		this.row = row;
		this.rowNumber = rowNumber;
		this.setSheetDescription(sheetDescription);
	}
		
	/**
	 * Scans the configured columns in order and stops at the first matching id. An unknown id or
	 * an empty column list gives null, while a missing row still yields a POICell whose isNull is
	 * true.
	 */
	public Cell getCell (String id) {
		if (this.getSheetDescription().getColumns() == null || this.getSheetDescription().getColumns().size() <= 0)
			return null;
		for (int i=0; i < this.getSheetDescription().getColumns().size(); i++) {
			ColumnDescription des = this.getSheetDescription().getColumns().get (i);
			if (des.getId().equals (id)) {
				return new POICell (row == null ? null : row.getCell(des.getIndex()), des);
			}
		}
		return null;
	}
	
	public HSSFRow getPOIRow () {
		return this.row;
	}

	@Override
	public int getRowNumber() {
		return this.rowNumber;
	}
	

}

/*
 * Adapts one Apache POI HSSF cell to the Cell interface, together with the ColumnDescription that
 * supplied its column index; the cell itself may be absent. Read methods return null when there is
 * no underlying cell. getStringData turns each cell type into text, reusing the numeric and
 * boolean readers, and isEmpty builds on it. setData writes a Date as a date value and any other
 * object as rich text.
 */
package velvinor.utils.excel.poi;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

import velvinor.utils.excel.Cell;
import velvinor.utils.excel.config.ColumnDescription;

public class POICell implements Cell {

	
	private HSSFCell cell;
	
	private ColumnDescription description;

	public POICell (HSSFCell cell, ColumnDescription des) {
		this.cell = cell;
		this.description = des;
	}
	
	public BigDecimal getNumericData() {
		if (this.cell == null)
			return null;
		// Going through String.valueOf keeps the double's shortest decimal text, so a stored 0.1
		// becomes BigDecimal 0.1 rather than its long binary expansion, and a whole number such as
		// 12 becomes 12.0.
		return new BigDecimal (String.valueOf (this.cell.getNumericCellValue()));		
	}

	public String getStringData() {
		String result = null;
		if (this.cell == null)
			return null;
		// Numeric cells come back as BigDecimal text, so 12 gives 12.0. Formula cells give the
		// formula source rather than its result, and blank cells give an empty string. Any other
		// type leaves the result null.
		switch (this.cell.getCellType()) {
			case HSSFCell.CELL_TYPE_NUMERIC : 
				result = this.getNumericData().toString();
				break;
			case HSSFCell.CELL_TYPE_STRING:  
				result = this.cell.getRichStringCellValue().getString();
				break;
			case HSSFCell.CELL_TYPE_FORMULA : 
				result = this.cell.getCellFormula(); 
				break;
			case HSSFCell.CELL_TYPE_BLANK : 
				result = ""; 
				break;				
			case HSSFCell.CELL_TYPE_BOOLEAN:
				result = this.getBooleanData().toString();
				break;
			default:
				break;
		}
		return result;
	}

	public Date getDateData() {
		if (this.cell == null)
			return null;
		return this.cell.getDateCellValue();
	}
	
	public int getColunmNumber () {		
		return this.description.getIndex();
	}

	public HSSFCell getPOICell () {
		return this.cell;
	}
	
	/**
	 * Needs a real underlying cell. data must not be null, since toString is called on every
	 * non-Date value; numbers are therefore stored as text.
	 */
	public void setData (Object data) {
		if (data instanceof Date)
			cell.setCellValue((Date) data);
		else
			cell.setCellValue(new HSSFRichTextString (data.toString()));
	}

	public Boolean getBooleanData() {
		if (this.cell == null)
			return null;
		return new Boolean (this.cell.getBooleanCellValue());
	}
	
	/**
	 * A missing cell, a type getStringData does not handle, and whitespace-only text all count as
	 * empty.
	 */
	public boolean isEmpty () {
		if (this.isNull() || this.getStringData() == null )
			return true;
		if ("".equals(this.getStringData().trim()))
			return true;
		return false;
	}
	
	public boolean isNull () {
		return ( this.cell == null) ;
	}
}

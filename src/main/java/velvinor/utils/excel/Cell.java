package velvinor.utils.excel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A cell of a row, found by the id of its configured column.
 */
public interface Cell {

	/**
	 * @return the numeric value of the cell, null if the cell does not exist
	 */
	BigDecimal getNumericData();

	/**
	 * @return the value of the cell as text, null if the cell does not exist
	 */
	String getStringData();

	/**
	 * @return the date value of the cell, null if the cell does not exist
	 */
	Date getDateData();

	/**
	 * @return the boolean value of the cell, null if the cell does not exist
	 */
	Boolean getBooleanData();

	/**
	 * @return the configured column index of the cell
	 */
	int getColunmNumber();

	/**
	 * Writes the given value into the cell.
	 * 
	 * @param data
	 *            the value
	 */
	void setData(Object data);

	/**
	 * @return true if the cell does not exist or holds no text
	 */
	boolean isEmpty();

	/**
	 * @return true if the cell does not exist
	 */
	boolean isNull();
}

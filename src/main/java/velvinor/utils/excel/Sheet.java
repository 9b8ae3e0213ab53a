package velvinor.utils.excel;

import velvinor.utils.excel.exception.DataObjectToRowException;
import velvinor.utils.excel.exception.RowToDataObjectException;

/**
 * A sheet of a workbook, described by a sheet configuration.
 */
public interface Sheet {

	/**
	 * @param rowNumber
	 *            the number of the row (from 0)
	 * @return the row
	 */
	Row getRow(int rowNumber);

	/**
	 * @return the number of rows up to the last used one
	 */
	int getTotalRows();

	/**
	 * Creates the row and writes into the cell of each configured column the
	 * property of the data object named by the column id.
	 * 
	 * @param dataObject
	 *            the data object
	 * @param rowNumber
	 *            the number of the row (from 0)
	 * @throws DataObjectToRowException
	 *             if a property cannot be read
	 */
	void dataObjectToRow(Object dataObject, int rowNumber) throws DataObjectToRowException;

	/**
	 * Reads a row into a new data object: the cell of each configured column
	 * sets the property named by the column id.
	 * 
	 * @param rowNumber
	 *            the number of the row (from 0)
	 * @param clazz
	 *            the class of the data object (with a public no-argument
	 *            constructor)
	 * @return the data object
	 * @throws RowToDataObjectException
	 *             if the object cannot be created or a property cannot be set
	 */
	<T> T rowToDataObject(int rowNumber, Class<T> clazz) throws RowToDataObjectException;
}

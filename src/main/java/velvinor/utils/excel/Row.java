package velvinor.utils.excel;

/**
 * A row of a sheet; its cells are found by column id.
 */
public interface Row {

	/**
	 * @param id
	 *            the id of a configured column
	 * @return the cell of that column, null if no column has this id
	 */
	Cell getCell(String id);

	/**
	 * @return the number of the row in its sheet (from 0)
	 */
	int getRowNumber();
}

/*
 * Base sheet that copies a data object's properties into a row and back, one property per
 * configured column, matched by column id. dataObjectToRow calls the subclass's createRow, reads
 * each column's property with PropertyUtils and writes non-null values to the matching cell.
 * rowToDataObject instantiates the target class and converts each non-empty cell to the property's
 * type. The description must be set before either call, and rows and cells come from the
 * subclass's getRow.
 */
package velvinor.utils.excel;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

import velvinor.utils.excel.config.ColumnDescription;
import velvinor.utils.excel.config.SheetDescription;
import velvinor.utils.excel.exception.DataObjectToRowException;
import velvinor.utils.excel.exception.RowToDataObjectException;

/**
 * Base of the sheets: converts data objects to rows and rows to data objects
 * by the configured columns.
 */
public abstract class AbstractSheet implements Sheet {

	private SheetDescription description;

	/**
	 * @return the description of this sheet
	 */
	public SheetDescription getDescription() {
		return description;
	}

	protected void setDescription(SheetDescription description) {
		this.description = description;
	}

	/**
	 * Creates (or replaces) the row with a cell for each column up to the
	 * greatest configured column index.
	 */
	protected abstract void createRow(int rowNumber) throws DataObjectToRowException;

	public void dataObjectToRow(Object dataObject, int rowNumber) throws DataObjectToRowException {
		// The row is created first so that getRow finds it with a cell for every column; an
		// existing row at that number is replaced.
		this.createRow(rowNumber);
		Row row = this.getRow(rowNumber);
		// With no columns configured the freshly created row stays empty.
		if (this.description.getColumns() == null)
			return;
		for (ColumnDescription column : this.description.getColumns()) {
			Object value;
			try {
				value = PropertyUtils.getProperty(dataObject, column.getId());
			} catch (Exception e) {
				throw new DataObjectToRowException("Cannot read property '" + column.getId() + "' of "
						+ dataObject, e);
			}
			// A null property leaves its cell as createRow made it.
			if (value != null)
				row.getCell(column.getId()).setData(value);
		}
	}

	public <T> T rowToDataObject(int rowNumber, Class<T> clazz) throws RowToDataObjectException {
		T result;
		try {
			// The target class needs an accessible no-argument constructor.
			result = clazz.newInstance();
		} catch (Exception e) {
			throw new RowToDataObjectException("Cannot create a " + clazz.getName(), e);
		}
		Row row = this.getRow(rowNumber);
		if (this.description.getColumns() == null)
			return result;
		for (ColumnDescription column : this.description.getColumns()) {
			try {
				// A column without a setter fails the whole conversion rather than being skipped.
				if (!PropertyUtils.isWriteable(result, column.getId()))
					throw new RowToDataObjectException("No writable property '" + column.getId() + "' in "
							+ clazz.getName());
				Cell cell = row.getCell(column.getId());
				// An empty cell leaves the property at its constructor default.
				if (cell.isEmpty())
					continue;
				Class<?> type = PropertyUtils.getPropertyType(result, column.getId());
				Object value;
				if (Date.class.isAssignableFrom(type)) {
					value = cell.getDateData();
				} else if (Number.class.isAssignableFrom(type)
						|| (type.isPrimitive() && type != boolean.class && type != char.class)) {
					value = ConvertUtils.convert(new BigDecimal(cell.getStringData().trim()), type);
				} else {
					value = ConvertUtils.convert(cell.getStringData(), type);
				}
				PropertyUtils.setProperty(result, column.getId(), value);
			} catch (RowToDataObjectException e) {
				// Rethrown as is so that the message about a missing setter is not wrapped again.
				throw e;
			} catch (Exception e) {
				// Any other failure is wrapped with the property, the class and the row number.
				throw new RowToDataObjectException("Cannot set property '" + column.getId() + "' of "
						+ clazz.getName() + " from row " + rowNumber, e);
			}
		}
		return result;
	}
}

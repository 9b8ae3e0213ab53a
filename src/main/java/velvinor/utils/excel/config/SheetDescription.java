package velvinor.utils.excel.config;

import java.util.List;

/**
 * A configured sheet: its id, name, index in the workbook (from 0) and columns.
 */
public class SheetDescription {

	private String id;

	private String name;

	private int index;

	private List<ColumnDescription> columns;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<ColumnDescription> getColumns() {
		return columns;
	}

	public void setColumns(List<ColumnDescription> columns) {
		this.columns = columns;
	}

	/**
	 * @return the greatest configured column index, -1 if there are no columns
	 */
	public int getMaxColumnIndex() {
		int max = -1;
		if (this.columns != null) {
			for (ColumnDescription column : this.columns) {
				if (column.getIndex() > max)
					max = column.getIndex();
			}
		}
		return max;
	}
}

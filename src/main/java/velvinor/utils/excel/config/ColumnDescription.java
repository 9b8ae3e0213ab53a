package velvinor.utils.excel.config;

/**
 * A configured column: its id (the property name of the data objects) and its
 * index in the sheet (from 0).
 */
public class ColumnDescription {

	private String id;

	private int index;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}

/*
 * Checked exception carrying an optional message and cause, for failures while turning a worksheet
 * row into a data object; it offers empty, message, cause and message-with-cause constructors.
 */
package velvinor.utils.excel.exception;

public class RowToDataObjectException extends Exception {

	private static final long serialVersionUID = 1581016680355197967L;

	public RowToDataObjectException() {
		super();
	}

	public RowToDataObjectException (String message) {
		super (message);
	}

	public RowToDataObjectException (Throwable cause) {
		super (cause);
	}

	public RowToDataObjectException (String message, Throwable cause) {
		super (message, cause);
	}

}

/*
 * Checked exception carrying an optional message and cause, for failures while creating a
 * workbook; it offers empty, message, cause and message-with-cause constructors.
 */
package velvinor.utils.excel.exception;

public class WorkbookCreateException extends Exception {

	private static final long serialVersionUID = -1989424240360382633L;

	public WorkbookCreateException() {
		super();
	}

	public WorkbookCreateException (String message) {
		super (message);
	}

	public WorkbookCreateException (Throwable cause) {
		super (cause);
	}

	public WorkbookCreateException (String message, Throwable cause) {
		super (message, cause);
	}
}

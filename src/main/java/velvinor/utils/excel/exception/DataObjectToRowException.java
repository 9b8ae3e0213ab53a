/*
 * Checked exception carrying an optional message and cause, for failures while turning a data
 * object into a worksheet row; POISheet.createRow declares it.
 */
package velvinor.utils.excel.exception;

public class DataObjectToRowException extends Exception {

	private static final long serialVersionUID = 4407535979258252214L;

	public DataObjectToRowException() {
		super();
	}

	public DataObjectToRowException (String message) {
		super (message);
	}

	public DataObjectToRowException (Throwable cause) {
		super (cause);
	}

	public DataObjectToRowException (String message, Throwable cause) {
		super (message, cause);
	}
}

/*
 * Checked exception declared by Task.execute; its four constructors mirror Exception's
 * combinations of message and cause.
 */
package velvinor.core.application.asynchronous.exception;

public class AsynchronousException extends Exception {

	/**
	 * A fixed serial version id keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 336884407064344838L;

	public AsynchronousException() {
		super();
	}

	public AsynchronousException(String message) {
		super(message);
	}

	public AsynchronousException(Throwable cause) {
		super(cause);
	}

	public AsynchronousException(String message, Throwable cause) {
		super(message, cause);
	}
}

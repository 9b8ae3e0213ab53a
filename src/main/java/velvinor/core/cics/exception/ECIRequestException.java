/*
 * Unchecked exception for failed ECI requests. Each constructor passes its message and cause
 * straight to RuntimeException, so callers need no throws clause.
 */
package velvinor.core.cics.exception;

public class ECIRequestException extends RuntimeException {

	private static final long serialVersionUID = -3626768191083033418L;

	public ECIRequestException() {
		super();
	}

	public ECIRequestException(String message) {
		super(message);
	}

	public ECIRequestException(Throwable cause) {
		super(cause);
	}

	public ECIRequestException(String message, Throwable cause) {
		super(message, cause);
	}

}

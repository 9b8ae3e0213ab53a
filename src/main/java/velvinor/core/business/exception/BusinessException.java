/*
 * Unchecked exception for business-rule failures, built with a message alone or with a message and
 * an underlying cause.
 */
package velvinor.core.business.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

	private static final long serialVersionUID = 3925613482075340211L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Unchecked exception that wraps a data-access failure as its cause, together with a message.
 */
package velvinor.core.business.daosupport.exception;

/**
 * 持久层异常，由数据访问异常转换而来
 */
public class PersistenceException extends RuntimeException {

	private static final long serialVersionUID = 6571230981245529013L;

	public PersistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}

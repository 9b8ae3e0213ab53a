/*
 * Unchecked exception of the logging component; LogOutput throws it when an output adapter cannot
 * be created.
 */
package velvinor.core.log2.exception;

/**
 * 日志组件异常
 */
public class LogException extends RuntimeException {

	private static final long serialVersionUID = 1870328810754112643L;

	public LogException(String message) {
		super(message);
	}

	public LogException(String message, Throwable cause) {
		super(message, cause);
	}
}

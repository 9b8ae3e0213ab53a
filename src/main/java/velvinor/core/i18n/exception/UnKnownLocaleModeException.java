/*
 * Checked exception for an unrecognised display-language mode. Its constructors only forward the
 * message and cause to Exception.
 */
package velvinor.core.i18n.exception;

/**
 *  显示语言配置与获取的方式未知的异常
 */
public class UnKnownLocaleModeException extends Exception {
	private static final long serialVersionUID = -824619551036167323L;

	public UnKnownLocaleModeException() {
		super();
	}

	public UnKnownLocaleModeException(String message) {
		super(message);
	}

	public UnKnownLocaleModeException(Throwable cause) {
		super(cause);
	}

	public UnKnownLocaleModeException(String message, Throwable cause) {
		super(message, cause);
	}
}

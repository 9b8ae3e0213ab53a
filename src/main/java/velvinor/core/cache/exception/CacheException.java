/*
 * Unchecked exception for cache failures, built from a message, a cause, or both; ConfigParser
 * raises it when a config file cannot be read.
 */
package velvinor.core.cache.exception;

/**
 * 缓存异常
 */
public class CacheException extends RuntimeException {

	private static final long serialVersionUID = -2198871631553398102L;

	public CacheException(String message) {
		super(message);
	}

	public CacheException(Throwable cause) {
		super(cause);
	}

	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}

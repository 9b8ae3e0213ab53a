/*
 * Unchecked exception raised when configuration cannot be read, built with a message and a cause.
 */
package velvinor.core.configuration.exception;

/**
 * 配置读取异常
 */
public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = -7731405918320155672L;

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}

/*
 * Business exception raised when a log expression fails to evaluate. The constructors that take no
 * message pass an empty string instead of null.
 */
package velvinor.core.log2.application;

import velvinor.core.business.exception.BusinessException;

/**
 * <p/>
 * <p>LogEvalError
 * 描述：表达式执行错误.
 */
public class LogEvalError extends BusinessException {
    private static final long serialVersionUID = -5891175676813849865L;

    public LogEvalError() {
        super("");
    }

    public LogEvalError(String message) {
        super(message);
    }

    public LogEvalError(Throwable cause) {
        super("", cause);
    }

    public LogEvalError(String message, Throwable cause) {
        super(message, cause);
    }
}

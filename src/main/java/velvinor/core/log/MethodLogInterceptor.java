/*
 * Around advice that records each intercepted call through a MethodLogger. It takes a fresh log
 * entry, records the arguments, runs the method, then records the result or the thrown error. The
 * entry is written in finally, so it is logged on both success and failure.
 */
package velvinor.core.log;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import velvinor.core.business.domainobject.Entity;

@Aspect
public class MethodLogInterceptor {

	private MethodLogger logger;

	@Pointcut
	public void methodLogPointcut() {
	}

	/**
	 * 方法切面的日志处理
	 */
	@Around("methodLogPointcut()")
	public final Object doLog(ProceedingJoinPoint pjp) throws Throwable {

		// The logger must be injected through setLogger before any advised call, or this line
		// throws a NullPointerException.
		Entity<?> msg = this.logger.getLogInstance();

		this.logger.before(msg, pjp.getArgs());

		Object result = null;
		try {
			// 执行方法
			result = pjp.proceed();

			this.logger.after(msg, result);

		} catch (Throwable e) {
			this.logger.exception(msg, e);
			throw e;
		} finally {
			this.logger.log(msg);
		}
		return result;
	}

	public MethodLogger getLogger() {
		return logger;
	}

	public void setLogger(MethodLogger logger) {
		this.logger = logger;
	}

}

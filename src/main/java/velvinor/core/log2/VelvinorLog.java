/*
 * Builds user-defined log records and collects them in a list stored under
 * THREAD_USER_DEFINED_POOL in the ThreadContext context. Each level method converts the
 * LogResultUpdateInfo into a LogResult, stamps the level, appends the record to that list and
 * stores the list back. Nothing is written out here. Each record also carries a number from
 * LogLogicMgmt, the current time, the server seat and the class name of the code that called the
 * level method.
 */
package velvinor.core.log2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import velvinor.core.context.ThreadContext;
import velvinor.core.log2.application.LogLogicMgmt;
import velvinor.core.log2.get.LogLevel;
import velvinor.core.log2.get.LogResult;
import velvinor.core.log2.get.LogSeat;

public class VelvinorLog {

	/**
	 * Context key shared by all four level methods. Any code that reads the collected records must
	 * use this same name.
	 */
	public static final String THREAD_USER_DEFINED_POOL = "userDefinedPool";

	/**
	 * 构造LogResult对象，并调用该实例的set方法（setLevel() 除外）填充LogResult中的属性值。
	 * 
	 * @return LogResult
	 */
	private static LogResult toLogResult(LogResultUpdateInfo lrui) {

		LogResult logResult = new LogResult();

		logResult.setId(LogLogicMgmt.getLogNumber());

		logResult.setSeat(LogSeat.USER_DEFINED);

		logResult.setLogDate(new Date());

		logResult.setServerSeat(LogLogicMgmt.getServerSeat());

		// toLogResult must be called directly by a level method, because getOptMethodPath counts a
		// fixed number of stack frames.
		logResult.setOptMethodPath(getOptMethodPath());

		logResult.setUseUpTime(lrui.getUesUpTime());

		logResult.setPathDescription(lrui.getPathDescription());

		logResult.setExceptionMessage(lrui.getExceptionMessage());

		logResult.setArgs(lrui.getArgs());

		logResult.setReturnObject(lrui.getReturnObject());

		logResult.setBizList(lrui.getBizList());

		return logResult;
	}

	/**
	 * 方法名称:debug
	 * <p>
	 * 功能描述：
	 * 
	 * <li>该方法功能 1.调用 toLogResult()方法将LogResultUpdateInfo转换为LogResult对象。
	 * 2.调用LogResult的setLevel()方法，设置为debug级别。 3.将该LogResult对象保存到ThreadContext的
	 * LocalVariable容器中。
	 * 
	 * @param lrui
	 */
	public static void debug(LogResultUpdateInfo lrui) {

		LogResult logResult = toLogResult(lrui);

		logResult.setLevel(LogLevel.DEBUG);
		// The stored value is cast without a check. If anything other than a list of LogResult is
		// placed under this key, this line or the add below throws a ClassCastException.
		List<LogResult> logResultList = (List<LogResult>) ThreadContext.getContext().getAttribute(THREAD_USER_DEFINED_POOL);
		if (logResultList == null) {
			// For the first record in this context no list exists yet, so a new one is created.
			logResultList = new ArrayList<LogResult>();
		}
		logResultList.add(logResult);

		// Storing the list back is what saves a newly created list. For an existing list it stores
		// the same object again.
		ThreadContext.getContext().setAttribute(THREAD_USER_DEFINED_POOL, logResultList);

	}

	/**
	 * 方法名称:info
	 * <p>
	 * 功能描述：
	 * 
	 * <li>该方法功能 1.调用 toLogResult()方法将LogResultUpdateInfo转换为LogResult对象。
	 * 2.调用LogResult的setLevel()方法，设置为info级别。 3.将该LogResult对象保存到ThreadContext的
	 * LocalVariable容器中。
	 * 
	 * @param lrui
	 */
	public static void info(LogResultUpdateInfo lrui) {

		LogResult logResult = toLogResult(lrui);

		logResult.setLevel(LogLevel.INFO);
		List<LogResult> logResultList = (List<LogResult>) ThreadContext.getContext().getAttribute(THREAD_USER_DEFINED_POOL);
		if (logResultList == null) {
			logResultList = new ArrayList<LogResult>();
		}
		logResultList.add(logResult);

		ThreadContext.getContext().setAttribute(THREAD_USER_DEFINED_POOL, logResultList);

	}

	/**
	 * 方法名称:error
	 * <p>
	 * 功能描述：
	 * 
	 * <li>该方法功能 1.调用 toLogResult()方法将LogResultUpdateInfo转换为LogResult对象。
	 * 2.调用LogResult的setLevel()方法，设置为error级别。 3.将该LogResult对象保存到ThreadContext的
	 * LocalVariable容器中。
	 * 
	 * @param lrui
	 */
	public static void error(LogResultUpdateInfo lrui) {

		LogResult logResult = toLogResult(lrui);

		logResult.setLevel(LogLevel.ERROR);
		List<LogResult> logResultList = (List<LogResult>) ThreadContext.getContext().getAttribute(THREAD_USER_DEFINED_POOL);
		if (logResultList == null) {
			logResultList = new ArrayList<LogResult>();
		}
		logResultList.add(logResult);

		ThreadContext.getContext().setAttribute(THREAD_USER_DEFINED_POOL, logResultList);

	}

	/**
	 * 方法名称:warn
	 * <p>
	 * 功能描述：
	 * 
	 * <li>该方法功能 1.调用 toLogResult()方法将LogResultUpdateInfo转换为LogResult对象。
	 * 2.调用LogResult的setLevel()方法，设置为warn级别。 3.将该LogResult对象保存到ThreadContext的
	 * LocalVariable容器中。
	 * 
	 * @param lrui
	 */
	public static void warn(LogResultUpdateInfo lrui) {

		LogResult logResult = toLogResult(lrui);

		logResult.setLevel(LogLevel.WARN);
		List<LogResult> logResultList = (List<LogResult>) ThreadContext.getContext().getAttribute(THREAD_USER_DEFINED_POOL);
		if (logResultList == null) {
			logResultList = new ArrayList<LogResult>();
		}
		logResultList.add(logResult);

		ThreadContext.getContext().setAttribute(THREAD_USER_DEFINED_POOL, logResultList);

	}
	
	/**
	 * 取调用 debug/info/warn/error 的类名（调用栈第四层栈帧）
	 */
	private static String getOptMethodPath() {
		// Stack frames are counted from here: 0 is getOptMethodPath, 1 is toLogResult, 2 is debug,
		// info, warn or error, and 3 is their caller. So when Foo.bar() calls
		// VelvinorLog.info(...), the recorded path is "Foo".
		Throwable t = new Throwable();
		StackTraceElement[] methodCaller = t.getStackTrace();
		return methodCaller[3].getClassName();
	}
	
	/**
	 * Exposes the field and row separators defined by LogLogicMgmt.
	 */
	public static String getFieldTerm() {
		return LogLogicMgmt.FIELD_TERM;
	}

	public static String getRowTerm() {
		return LogLogicMgmt.ROW_TERM;
	}

}

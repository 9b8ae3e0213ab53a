/*
 * Output adapter that sends log records to commons-logging at INFO level. beforeWrite picks the
 * logger from the category entry and passes the records through unchanged, and write logs each
 * element. write casts its argument to a List, so it expects what beforeWrite returned.
 */
package velvinor.core.log2.output;

import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import velvinor.core.log2.get.LogResult;

/**
 * <b>commons-logging 输出适配器</b>
 * <p/>
 * 把每条日志记录（LogResult.toString() 的格式）以 INFO 级别写到 commons-logging。
 * 扩展字符串 <code>category</code> 指定日志类别（logger 名称），未配置时使用本类的类名。例如：
 * <pre>
 * velvinorLog.LogOutput.console.adapter=velvinor.core.log2.output.CommonsLoggingOutputAdapter
 * velvinorLog.LogOutput.console.extendStr=category,my.app.log
 * </pre>
 * </p>
 */
public class CommonsLoggingOutputAdapter implements OutputAdapter {

	/**
	 * 扩展字符串中指定日志类别的键
	 */
	public static final String CATEGORY = "category";

	/**
	 * Starts as a logger named after this class. A configured category replaces it, and the
	 * replacement stays for later calls even when those calls carry no category.
	 */
	private Log log = LogFactory.getLog(CommonsLoggingOutputAdapter.class);

	/**
	 * 按扩展字符串选择日志类别，返回要写出的日志记录
	 */
	public Object beforeWrite(Map<String, String> extendStr, List<LogResult> logResults) {
		// A null map or a missing key keeps the current logger.
		String category = extendStr == null ? null : extendStr.get(CATEGORY);
		if (category != null) {
			log = LogFactory.getLog(category);
		}
		return logResults;
	}

	/**
	 * 逐条写出 beforeWrite 返回的日志记录
	 */
	public void write(Object content) {
		for (Object logResult : (List<?>) content) {
			// Each record is logged in its string form.
			log.info(logResult);
		}
	}
}

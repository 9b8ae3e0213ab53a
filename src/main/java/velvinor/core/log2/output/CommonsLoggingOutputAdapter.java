package velvinor.core.log2.output;

import java.util.ArrayList;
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
	 * 取日志类别对应的 Log 和每条日志记录的文本
	 *
	 * @return Object[]{Log, List&lt;String&gt;}
	 */
	public Object beforeWrite(Map<String, String> extendStr, List<LogResult> logResults) {
		String category = extendStr == null ? null : extendStr.get(CATEGORY);
		Log log = LogFactory.getLog(category == null ? CommonsLoggingOutputAdapter.class.getName() : category);
		List<String> rows = new ArrayList<String>();
		for (LogResult logResult : logResults) {
			rows.add(logResult.toString());
		}
		return new Object[] { log, rows };
	}

	/**
	 * 逐条写出 beforeWrite 准备的日志记录
	 */
	@SuppressWarnings("unchecked")
	public void write(Object content) {
		Object[] pair = (Object[]) content;
		Log log = (Log) pair[0];
		for (String row : (List<String>) pair[1]) {
			log.info(row);
		}
	}
}

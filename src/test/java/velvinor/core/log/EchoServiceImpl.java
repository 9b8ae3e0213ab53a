/*
 * Gives the log tests predictable calls. echo throws IllegalStateException("boom") on "boom",
 * writes a "user note" info row through VelvinorLog on "note", and otherwise prefixes "echo:".
 * shout upper-cases its text and carries a method description, and hush returns its argument.
 */
package velvinor.core.log;

import velvinor.core.log2.LogResultUpdateInfo;
import velvinor.core.log2.VelvinorLog;
import velvinor.core.log2.annotation.MethodDescription;

public class EchoServiceImpl implements EchoService {

	public String echo(String text) {
		if ("boom".equals(text)) {
			throw new IllegalStateException("boom");
		}
		if ("note".equals(text)) {
			LogResultUpdateInfo info = new LogResultUpdateInfo();
			info.setPathDescription("user note");
			VelvinorLog.info(info);
		}
		return "echo:" + text;
	}

	@MethodDescription("rate lookup")
	public String shout(String text) {
		return text.toUpperCase();
	}

	public String hush(String text) {
		return text;
	}
}

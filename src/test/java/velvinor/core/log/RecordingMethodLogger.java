/*
 * Records each MethodLogger callback as one line in calls, so a test can compare the exact
 * sequence. Each line is named by the id of the message entity, and getLogInstance hands out one
 * shared entity whose id is "entry".
 */
package velvinor.core.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import velvinor.core.business.domainobject.Entity;

/** A user's MethodLogger that records its calls. */
public class RecordingMethodLogger implements MethodLogger {

	public final List<String> calls = new ArrayList<String>();

	private final Entity<String> entry = new Entity<String>() {
		public String getId() {
			return "entry";
		}
	};

	public Entity<?> getLogInstance() {
		return entry;
	}

	public void before(Entity<?> msg, Object[] args) {
		// Arrays.asList prints the arguments as a bracketed list, so a call with {"hi"} records
		// "before entry[hi]".
		calls.add("before " + msg.getId() + Arrays.asList(args));
	}

	public void after(Entity<?> msg, Object result) {
		calls.add("after " + msg.getId() + " " + result);
	}

	public void exception(Entity<?> msg, Throwable e) {
		calls.add("exception " + msg.getId() + " " + e.getMessage());
	}

	public void log(Entity<?> msg) {
		calls.add("log " + msg.getId());
	}
}

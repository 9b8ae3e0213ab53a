/*
 * Message entity with a String id whose text placeholders are filled from arguments queued through
 * addArgument. The queue is a transient list, which serialization skips. getMessage consumes the
 * queue, so each formatted read needs its arguments added again first.
 */
package velvinor.business.information.domain;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import velvinor.core.business.domainobject.AbstractEntity;

/**
 * 信息：代码、语言和带参数占位符（{0}、{1}…）的信息文本
 */
public class Message extends AbstractEntity<String> {

	private static final long serialVersionUID = 8815602512043286315L;

	private String code;

	private String language;

	private String argumentsMessage;

	private transient List<String> arguments = new ArrayList<String>();

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getArgumentsMessage() {
		return argumentsMessage;
	}

	public void setArgumentsMessage(String argumentsMessage) {
		this.argumentsMessage = argumentsMessage;
	}

	/**
	 * 增加一个填入占位符的参数，按增加的顺序对应{0}、{1}…
	 * 
	 * @param argument
	 *            参数
	 */
	public void addArgument(String argument) {
		arguments.add(argument);
	}

	/**
	 * @return 占位符填入参数后的信息文本
	 */
	public String getMessage() {
		// MessageFormat fills placeholders by position. For example, text "Hello, {0}!" with
		// "world" queued gives "Hello, world!". A placeholder with no queued argument stays as
		// written.
		String message = MessageFormat.format(argumentsMessage, arguments.toArray());
		// Clearing after formatting makes the next call start from an empty queue.
		arguments.clear();
		return message;
	}
}

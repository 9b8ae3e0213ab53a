/*
 * Value object that carries a message's id, code, language and placeholder text out of the message
 * service, without the argument queue or formatting of the domain entity.
 */
package velvinor.business.information.service;

import velvinor.core.pojo.AbstractPojo;

/**
 * 信息服务对外提供的信息值对象
 */
public class Message extends AbstractPojo {

	private static final long serialVersionUID = -2617450947364406935L;

	private String id;

	private String code;

	private String language;

	private String argumentsMessage;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The example fills this with Locale.getLanguage(), so it holds a language code rather than a
	 * full locale.
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	public String getArgumentsMessage() {
		return argumentsMessage;
	}

	public void setArgumentsMessage(String argumentsMessage) {
		this.argumentsMessage = argumentsMessage;
	}
}

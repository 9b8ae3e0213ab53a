/*
 * Transactional facade that forwards message lookups to the injected MessageMatchingAL.
 * setMessageMatchingAL must run before any getMessage call.
 */
package velvinor.business.information.service;

import java.util.Locale;

import org.springframework.transaction.annotation.Transactional;

import velvinor.business.information.application.MessageMatchingAL;

public class MessageMatchingServiceImpl implements MessageMatchingService {

	private MessageMatchingAL al;

	@Transactional
	public String getMessage(String code, Locale language, String... matchings) {

		return al.getMessage(code, language, matchings);
	}

	@Transactional
	public String getMessage(String code, String... matchings) {

		// Falls back to the JVM default locale, so the result follows the server's locale rather
		// than the caller's.
		return al.getMessage(code, Locale.getDefault(), matchings);
	}

	public MessageMatchingAL getMessageMatchingAL() {
		return al;
	}

	public void setMessageMatchingAL(MessageMatchingAL al) {
		this.al = al;
	}

}

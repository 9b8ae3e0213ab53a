/*
 * Service contract that resolves a message code to a string for a given or default locale, with
 * extra matching arguments, through an injected MessageMatchingAL.
 */
package velvinor.business.information.service;

import java.util.Locale;

import velvinor.business.information.application.MessageMatchingAL;
import velvinor.core.service.UIService;

public interface MessageMatchingService extends UIService{

	public String getMessage(String code,Locale language,String ...matchings);
	
	public String getMessage(String code,String ...matchings);
	
	public MessageMatchingAL getMessageMatchingAL();
	
	public void setMessageMatchingAL(MessageMatchingAL al);
	
}

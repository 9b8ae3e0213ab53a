package velvinor.business.information.application;

import java.util.Locale;

import org.springframework.core.io.Resource;

import velvinor.business.information.dao.MessageDAO;
import velvinor.core.application.ApplicationLogic;
import velvinor.core.application.SharedInterface;

/**
 * Resolves message text by code and fills in the given arguments. The implementation below uses
 * the JVM default locale for the overload without a locale.
 */
public interface MessageMatchingAL extends ApplicationLogic,SharedInterface
{
	/**
	 * Get full message with matching arguments
	 * @param code message code
	 * @param language message language
	 * @param matchings arguments to matching message
	 * @return the full message 
	 */
	String getMessage(String code,Locale language,String...matchings);
	
	/**
	 * Get full message with matching arguments
	 * @param code message code
	 * @param matchings arguments to matching message
	 * @return the full message 
	 */
	String getMessage(String code,String...matchings);
	
	/**
	 * Get current using message dao
	 * @return current using message dao
	 */
	public MessageDAO getMessageDAO();
	
	/** Set current using message dao
	 * @param dao the messageDao to set
	 */
	public void setMessageDAO(MessageDAO dao);
	
	/**
	 * Get resource
	 * @return the resource
	 */
	public Resource getResource();

	/**
	 * Set resource
	 * @param resource the resource to set
	 */
	public void setResource(Resource resource);
}

/*
 * Resolves message text by code and fills in arguments, using a ResourceBundle when a resource is
 * set and otherwise the MessageDAO. Arguments are added to the Message in the order they are
 * passed before its text is produced. When neither source is configured the result is an empty
 * string.
 */
package velvinor.business.information.application;

import java.util.Locale;
import java.util.ResourceBundle;

import org.springframework.core.io.Resource;

import velvinor.business.information.dao.MessageDAO;
import velvinor.business.information.domain.Message;

public class MessageMatchingALImpl implements MessageMatchingAL
{
	private MessageDAO dao;
	private Resource resource;
	
	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#getMessageDAO()
	 */
	public MessageDAO getMessageDAO()
	{
		return dao;
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#setMessageDAO(velvinor.business.information.dao.MessageDAO)
	 */
	public void setMessageDAO(MessageDAO dao)
	{
		this.dao=dao;
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#getMessage(java.lang.String,java.util.Locale, java.lang.String[])
	 */
	public String getMessage(String code, Locale language, String...matchings)
	{
		if(resource!=null)
		{
			Message msg=new Message();
			// The resource's file name serves as the bundle base name; a code missing from the
			// bundle makes getString throw MissingResourceException instead of returning an empty
			// string.
			msg.setArgumentsMessage(ResourceBundle.getBundle(resource.getFilename(),language).getString(code));
			if(matchings!=null)
			{
				for(int i=0;i<matchings.length;i++)
				{
					msg.addArgument(matchings[i]);
				}
			}
			return msg.getMessage();
		}
		else if(dao!=null)
		{
			// The DAO is keyed by the locale's language code only, so en_US and en_GB read the
			// same record; a missing record gives an empty string.
			Message msg=dao.find(code, language.getLanguage());
			if(msg==null)
				return "";
			else
			{
				if(matchings!=null)
				{
					for(int i=0;i<matchings.length;i++)
					{
						msg.addArgument(matchings[i]);
					}
				}
				return msg.getMessage();
			}
		}
		return "";
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#getMessage(java.lang.String, java.lang.String[])
	 */
	public String getMessage(String code, String...matchings)
	{
		// Uses the JVM default locale.
		return getMessage(code,Locale.getDefault(),matchings);
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#getResource()
	 */
	public Resource getResource() {
		return resource;
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageMatchingAL#setResource(org.springframework.core.io.Resource)
	 */
	public void setResource(Resource resource) {
		this.resource=resource;
	}
}

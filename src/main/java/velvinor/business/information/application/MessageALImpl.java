/*
 * Application logic for stored messages that passes each save, delete, update, find and load call
 * unchanged to the MessageDAO it holds and returns the DAO's result.
 */
package velvinor.business.information.application;

import java.util.List;

import velvinor.business.information.dao.MessageDAO;
import velvinor.business.information.domain.Message;

public class MessageALImpl implements MessageAL
{
	/**
	 * Has no default value; it must be set through setMessageDAO before any other method is
	 * called, or the call throws NullPointerException.
	 */
	private MessageDAO dao;

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#getMessageDAO()
	 */
	public MessageDAO getMessageDAO()
	{
		return dao;
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#setMessageDAO(velvinor.business.information.dao.MessageDAO)
	 */
	public void setMessageDAO(MessageDAO dao)
	{
		this.dao=dao;
	}
	
	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#delete(velvinor.business.information.domain.Message)
	 */
	public void delete(Message msg)
	{
		dao.delete(msg);
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#find(java.lang.String, java.lang.String)
	 */
	public Message find(String code, String language)
	{
		// Nothing is checked or cached here, so null arguments and missing records are handled
		// however the DAO handles them.
		return dao.find(code,language);
	}
    
	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#load(java.lang.String)
	 */
	public Message load(String id)
	{
		return dao.load(id);
	}
	
	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#loadAll()
	 */
	public List<Message> loadAll()
	{
		return dao.loadAll();
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#save(velvinor.business.information.domain.Message)
	 */
	public void save(Message msg)
	{
		dao.save(msg);
	}

	/* (non-Javadoc)
	 * @see velvinor.business.information.application.MessageAL#update(velvinor.business.information.domain.Message)
	 */
	public void update(Message msg)
	{
		dao.update(msg);
	}
}

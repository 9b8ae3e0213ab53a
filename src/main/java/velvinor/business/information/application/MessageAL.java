package velvinor.business.information.application;

import java.util.List;

import velvinor.business.information.dao.MessageDAO;
import velvinor.business.information.domain.Message;
import velvinor.core.application.ApplicationLogic;

/**
 * Application logic for stored messages. load addresses a message by id, and find addresses it by
 * code plus language.
 */
public interface MessageAL extends ApplicationLogic
{
	/**
     * save message into database/memory
     * @param msg message to be saved
     */
	void save(Message msg);

	/**
	 * delete message from database/memory
	 * @param msg message to be deleted
	 */
	void delete(Message msg);
	
	/**
	 * update message in database/memory
	 * @param msg message to be updated
	 */
	void update(Message msg);
    
	/**
	 * find message from database/memory
	 * @param code message code
	 * @param language message language
	 * @return matching message
	 */
	Message find(String code,String language);
	
	/**
	 * load message from database/memory
	 * @param id message id
	 * @return matching message
	 */
	Message load(String id);
	
	/**
	 * load all messages from database 
	 * @return all messages in database
	 */
	List<Message> loadAll();

	/**
	 * @return current using message dao
	 */
	public MessageDAO getMessageDAO();

	/** set current using message dao
	 * @param dao the message dao to set
	 */
	public void setMessageDAO(MessageDAO dao);
}

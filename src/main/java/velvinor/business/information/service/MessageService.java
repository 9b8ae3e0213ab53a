/*
 * Service contract that mirrors MessageDAO but uses the Message type of this package rather than
 * the domain Message. The MessageAL doing the work is set through its accessor pair.
 */
package velvinor.business.information.service;

import java.util.List;

import velvinor.business.information.application.MessageAL;
import velvinor.core.service.UIService;

public interface MessageService extends UIService {

	void save(Message msg);

	void delete(Message msg);

	void update(Message msg);

	Message find(String code, String language);

	Message load(String id);

	List<Message> loadAll();

	/**
	 * @return the messageAL
	 */
	public MessageAL getMessageAL();

	/**
	 * @param messageAL
	 *            the messageAL to set
	 */
	public void setMessageAL(MessageAL messageAL);
}

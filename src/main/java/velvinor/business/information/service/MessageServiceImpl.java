/*
 * Transactional service that converts between this package's Message and the domain Message with
 * an injected ObjectConvertor, and delegates persistence to an injected MessageAL. Both
 * collaborators must be set before use. Inbound calls convert to the domain type before calling
 * al; outbound calls convert the domain result back.
 */
package velvinor.business.information.service;

import java.util.ArrayList;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

import velvinor.business.information.application.MessageAL;
import velvinor.core.convertor.ObjectConvertor;

public class MessageServiceImpl implements MessageService {

	private MessageAL al;
	
	private ObjectConvertor objectConvertor;

	@Transactional
	public void delete(Message msg) {
		al.delete((velvinor.business.information.domain.Message) this.getObjectConvertor().convertor(msg,
				velvinor.business.information.domain.Message.class));

	}

	@Transactional
	public Message find(String code, String language) {
		velvinor.business.information.domain.Message msg = al.find(code, language);
		// The domain result goes to the convertor as is, so what a missing match (null) turns into
		// depends on ObjectConvertor.
		return (Message) this.getObjectConvertor().convertor(msg, Message.class);
	}

	public MessageAL getMessageAL() {
		return al;
	}

	@Transactional
	public Message load(String id) {
		velvinor.business.information.domain.Message msg = al.load(id);
		return (Message) this.getObjectConvertor().convertor(msg, Message.class);
	}

	@Transactional
	public List<Message> loadAll() {
		List<velvinor.business.information.domain.Message> messages = al.loadAll();
		// Builds a new list, converting each domain entry in order; an empty source list gives an
		// empty result.
		List<Message> result = new ArrayList<Message>();
		for (int i = 0; i < messages.size(); i++) {
			result.add((Message) this.getObjectConvertor().convertor(messages.get(i),
					Message.class));
		}
		return result;
	}

	@Transactional
	public void save(Message msg) {
		velvinor.business.information.domain.Message message = (velvinor.business.information.domain.Message) this
				.getObjectConvertor().convertor(msg, velvinor.business.information.domain.Message.class);
		al.save(message);
		// Copies the id assigned during save back onto the caller's object, because the converted
		// domain object, not msg, is the one that was persisted.
		msg.setId(message.getId());
	}

	/**
	 * @param al
	 *            the messageAL to set
	 */
	public void setMessageAL(MessageAL al) {
		this.al = al;
	}

	@Transactional
	public void update(Message msg) {
		al.update((velvinor.business.information.domain.Message) this.getObjectConvertor().convertor(msg,
				velvinor.business.information.domain.Message.class));
	}

	public ObjectConvertor getObjectConvertor() {
		return objectConvertor;
	}

	public void setObjectConvertor(ObjectConvertor objectConvertor) {
		this.objectConvertor = objectConvertor;
	}
}

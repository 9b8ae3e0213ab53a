/*
 * Persistence contract for Message entities: save, update, delete, and lookup by id, by code plus
 * language, or all at once.
 */
package velvinor.business.information.dao;

import java.util.List;

import velvinor.business.information.domain.Message;

public interface MessageDAO {
	void save(Message msg);
	
	void delete(Message msg);
	
	void update(Message msg);
	
	Message find(String code,String language);
	
	Message load(String id);
	
	List<Message> loadAll();
}

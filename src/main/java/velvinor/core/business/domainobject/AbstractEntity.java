/*
 * Base for domain entities that holds a mutable identifier of the type the subclass chooses, for
 * example String for messages.
 */
package velvinor.core.business.domainobject;

import java.io.Serializable;

/**
 * 领域实体的基类，持有实体标识
 * 
 * @param <ID>
 *            标识的类型
 */
public abstract class AbstractEntity<ID> implements Entity<ID>, Serializable {

	private static final long serialVersionUID = 4186726839150478733L;

	private ID id;

	public ID getId() {
		return id;
	}

	public void setId(ID id) {
		this.id = id;
	}
}

package velvinor.core.business.daosupport;

import java.util.LinkedHashMap;

import velvinor.core.business.domainobject.AbstractEntity;

/**
 * A caller's entity with a composite id of the columns K1 and K2.
 */
public class JdbcItem extends AbstractEntity<LinkedHashMap<String, Object>> {

	private static final long serialVersionUID = 1L;

	private String name;

	/**
	 * The id map gets keys K1 then K2 here, so a LinkedHashMap keeps the order of the composite
	 * primary key.
	 */
	public JdbcItem() {
		setId(new LinkedHashMap<String, Object>());
		getId().put("K1", null);
		getId().put("K2", null);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

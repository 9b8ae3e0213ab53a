/*
 * Maps a target property name to the parameter property its value comes from. Equality and hash
 * use the name alone, so two entries with the same target collide in a set even when their sources
 * differ.
 */
package velvinor.core.cache.config;

/**
 * <p>Description: 属性配置，name为目标属性名，property为取值的参数属性，以name区分</p>
 */
public class PropertyConfig {
	private String name;

	private String property;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof PropertyConfig))
			return false;
		String other = ((PropertyConfig) obj).getName();
		return name == null ? other == null : name.equals(other);
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}

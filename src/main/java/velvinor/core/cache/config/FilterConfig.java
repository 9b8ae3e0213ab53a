/*
 * Holds a filter's property list. getPropertyConfig finds an entry by name through a probe with
 * only the name set, so matching relies on PropertyConfig.equals; it returns null when the list is
 * unset or has no match.
 */
package velvinor.core.cache.config;

import java.util.List;

public class FilterConfig {
	List<PropertyConfig> properties;

	public List<PropertyConfig> getProperties() {
		return properties;
	}

	public void setProperties(List<PropertyConfig> properties) {
		this.properties = properties;
	}

	public PropertyConfig getPropertyConfig(String name) {
		PropertyConfig result = null;
		if (properties != null) {
			PropertyConfig tmp = new PropertyConfig();
			tmp.setName(name);
			int index = properties.indexOf(tmp);
			if (index != -1)
				result = properties.get(index);
		}
		return result;
	}
}

/*
 * Names the class whose instance serves as a cache key, plus the properties to fill on it.
 * ConfigParser builds one from a Key annotation's generator and properties.
 */
package velvinor.core.cache.config;

import java.util.List;

/**
 * <p>Description: key生成类配置，clazz为key对象的类，properties为其属性的取值</p>
 */
public class GeneratorConfig {
	private Class<?> clazz;

	private List<PropertyConfig> properties;

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public List<PropertyConfig> getProperties() {
		return properties;
	}

	public void setProperties(List<PropertyConfig> properties) {
		this.properties = properties;
	}
}

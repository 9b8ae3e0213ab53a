/*
 * Describes how a cache key is derived, by a property path or by a generator; KeyGenerator prefers
 * a non-blank path over the generator.
 */
package velvinor.core.cache.config;

public class KeyConfig {
	private String property;

	private GeneratorConfig generator;

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public GeneratorConfig getGenerator() {
		return generator;
	}

	public void setGenerator(GeneratorConfig generator) {
		this.generator = generator;
	}

}

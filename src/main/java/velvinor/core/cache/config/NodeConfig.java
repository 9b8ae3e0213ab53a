/*
 * Plain bean holding an int index and a property name, both set through setters and returned
 * unchanged.
 */
package velvinor.core.cache.config;

/**
 * <p>Description: 参数node配置，index为在node路径中的位置，property为取值的参数属性</p>
 */
public class NodeConfig {
	private int index;

	private String property;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
}

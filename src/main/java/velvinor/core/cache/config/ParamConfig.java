/*
 * Cache settings for one method parameter: its position and type, plus an optional key, filter and
 * node list. Identity is position and type alone, which is what MethodConfig relies on when it
 * compares parameter lists.
 */
package velvinor.core.cache.config;

import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * <p>Description: 方法参数缓存配置，以参数位置和类型区分</p>
 */
public class ParamConfig {
	private int index;

	private Class<?> type;

	private KeyConfig key;

	private FilterConfig filter;

	/**
	 * Left null by ConfigParser when the parameter has no Node or Nodes annotation.
	 */
	private List<NodeConfig> nodes;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Class<?> getType() {
		return type;
	}

	public void setType(Class<?> type) {
		this.type = type;
	}

	public KeyConfig getKey() {
		return key;
	}

	public void setKey(KeyConfig key) {
		this.key = key;
	}

	public FilterConfig getFilter() {
		return filter;
	}

	public void setFilter(FilterConfig filter) {
		this.filter = filter;
	}

	public List<NodeConfig> getNodes() {
		return nodes;
	}

	public void setNodes(List<NodeConfig> nodes) {
		this.nodes = nodes;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ParamConfig))
			return false;
		ParamConfig other = (ParamConfig) obj;
		// Key, filter and nodes are ignored here. For example, two configs for parameter 0 of type
		// String are equal whatever their annotations.
		return new EqualsBuilder().append(index, other.index).append(type,
				other.type).isEquals();
	}

	public int hashCode() {
		return new HashCodeBuilder().append(index).append(type).toHashCode();
	}
}

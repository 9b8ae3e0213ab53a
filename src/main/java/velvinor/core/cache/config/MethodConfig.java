/*
 * Cache settings for one method: its declaring class, name, parameter configs, cache node, mode
 * and optional key. Equality and hashing use only the class, name and parameter list. Two configs
 * for the same signature therefore match even when node, mode or key differ, so a hash map keyed
 * by MethodConfig finds settings by signature.
 */
package velvinor.core.cache.config;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

import velvinor.core.cache.CacheMode;

/**
 * <p>Description: 方法缓存配置，以类、方法名和参数区分</p>
 */
public class MethodConfig {
	private Class<?> clazz;

	private String name;

	private List<ParamConfig> parameters;

	private String node;

	private CacheMode mode;

	private KeyConfig key;

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ParamConfig> getParameters() {
		return parameters;
	}

	public void setParameters(List<ParamConfig> parameters) {
		this.parameters = parameters;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public CacheMode getMode() {
		return mode;
	}

	public void setMode(CacheMode mode) {
		this.mode = mode;
	}

	public KeyConfig getKey() {
		return key;
	}

	public void setKey(KeyConfig key) {
		this.key = key;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MethodConfig))
			return false;
		MethodConfig other = (MethodConfig) obj;
		// Parameter lists are compared element by element through ParamConfig.equals, that is by
		// index and type. A config with null parameters therefore equals one with an empty list.
		return new EqualsBuilder().append(clazz, other.clazz).append(name,
				other.name).append(parameterList(), other.parameterList()).isEquals();
	}

	public int hashCode() {
		// The hash is built from the same three parts as equals, so equal configs always hash
		// alike.
		return new HashCodeBuilder().append(clazz).append(name).append(
				parameterList()).toHashCode();
	}

	/** 未配置参数时与空参数列表相同 */
	private List<ParamConfig> parameterList() {
		return parameters == null ? Collections.<ParamConfig> emptyList() : parameters;
	}
}

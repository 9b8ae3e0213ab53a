/*
 * Holds the configured method list and finds the entry for a reflected Method. getMethodConfig
 * builds a probe from the method's declaring class, name and indexed parameter types, then looks
 * it up with indexOf, so matching depends on MethodConfig.equals. It returns null when no list is
 * set or nothing matches.
 */
package velvinor.core.cache.config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CacheConfig {
	private List<MethodConfig> methods;

	public List<MethodConfig> getMethods() {
		return methods;
	}

	public void setMethods(List<MethodConfig> methods) {
		this.methods = methods;
	}

	public MethodConfig getMethodConfig(Method method) {
		if (methods == null)
			return null;
		MethodConfig config = new MethodConfig();
		config.setClazz(method.getDeclaringClass());
		config.setName(method.getName());
		Class<?>[] paramTypes = method.getParameterTypes();
		if (paramTypes != null) {
			List<ParamConfig> params = new ArrayList<ParamConfig>(
					paramTypes.length);
			for (int i = 0; i < paramTypes.length; i++) {
				ParamConfig param = new ParamConfig();
				param.setIndex(i);
				param.setType(paramTypes[i]);
				params.add(param);
			}
			config.setParameters(params);
		}
		int index = methods.indexOf(config);
		if (index == -1)
			return null;
		return methods.get(index);
	}

	public void addMethodConfig(MethodConfig config) {
		if (this.methods == null)
			this.methods = new ArrayList<MethodConfig>();
		// Skips a config equal to one already listed, so the first stays.
		if (!this.methods.contains(config))
			this.methods.add(config);
	}
}

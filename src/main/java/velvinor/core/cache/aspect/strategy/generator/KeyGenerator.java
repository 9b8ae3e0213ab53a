/*
 * Turns an intercepted call's arguments into the key-to-value map that the cache strategy stores
 * and looks up. generate returns null when the method has no parameter configs. If any parameter's
 * key names a generator, it builds one composite key; otherwise it expands the first keyed
 * non-null argument element by element. Each element's key comes from generateKeyByKeyConfig,
 * which reads a property path, uses the element itself, or fills a new generator object through
 * setProperty.
 */
package velvinor.core.cache.aspect.strategy.generator;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import velvinor.core.cache.config.KeyConfig;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.config.ParamConfig;
import velvinor.core.cache.config.PropertyConfig;
import velvinor.core.cache.exception.CacheException;
import velvinor.utils.ObjectUtils;

public abstract class KeyGenerator {
	public static Map<?, ?> generate(Object[] args, MethodConfig config)
			throws CacheException {
		Map<?, ?> result = null;
		if (config.getParameters() != null) {
			if (isParamKeyGenerator(config))
				result = getParamKeyByGenerator(args, config);
			else
				result = getParamKeyByProperty(args, config);
		}
		return result;
	}

	/**
	 * Every parameter with a generator writes into one key object, created from the first such
	 * generator class, and the map holds a single entry whose value is the last such argument.
	 * Example: generators on params 0 and 1 fill the key from args[0] then args[1], and the value
	 * is args[1]. generate calls this only after isParamKeyGenerator found a generator, so result
	 * is set before the final put.
	 */
	private static Map<?, ?> getParamKeyByGenerator(Object[] args,
			MethodConfig config) throws CacheException {
		Map<Object, Object> result = null;
		Object key = null;
		Object value = null;
		for (ParamConfig param : config.getParameters()) {
			if (param.getKey() != null && param.getKey().getGenerator() != null) {
				result = new HashMap<Object, Object>();
				value = args[param.getIndex()];
				try {
					if (key == null) {
						key = param.getKey().getGenerator().getClazz()
								.newInstance();
					}
					setProperty(param.getKey().getGenerator().getProperties(),
							args[param.getIndex()], key);
				} catch (Exception e) {
					throw new CacheException(
							"can not create generator key object", e);
				}
			}
		}
		result.put(key, value);
		return result;
	}

	/**
	 * Uses only the first parameter that has both a key config and a non-null argument. Arrays,
	 * collections and map keys each give one entry per element, and any other object gives a
	 * single entry. Elements with equal keys collapse and the last one is kept. With no such
	 * parameter, the empty map is returned.
	 */
	private static Map<?, ?> getParamKeyByProperty(Object[] args,
			MethodConfig config) throws CacheException {
		Map<Object, Object> result = new HashMap<Object, Object>();
		for (ParamConfig param : config.getParameters()) {
			if (param.getKey() != null) {
				if (args[param.getIndex()] == null)
					continue;
				result = new HashMap<Object, Object>();
				// Array reflection also covers primitive arrays, whose elements come back boxed.
				if (args[param.getIndex()].getClass().isArray()) {
					for (int i = 0; i < Array
							.getLength(args[param.getIndex()]); i++) {
						Object data = Array.get(args[param.getIndex()], i);
						Object key = generateKeyByKeyConfig(param.getKey(),
								data);
						result.put(key, data);
					}
				} else if (Collection.class.isAssignableFrom(args[param
						.getIndex()].getClass())) {
					Collection arg = (Collection) args[param.getIndex()];
					for (Object data : arg) {
						Object key = generateKeyByKeyConfig(param.getKey(),
								data);
						result.put(key, data);
					}
				} else if (Map.class.isAssignableFrom(args[param.getIndex()]
						.getClass())) {
					// For a map argument, the key is derived from each map key, while the stored
					// value is that key's value in the map.
					for (Object data : ((Map<?, ?>) args[param.getIndex()])
							.keySet()) {
						Object key = generateKeyByKeyConfig(param.getKey(),
								data);
						result.put(key,
								((Map<?, ?>) args[param.getIndex()]).get(data));
					}
				} else if (Object.class.isAssignableFrom(args[param.getIndex()]
						.getClass())) {
					Object key = generateKeyByKeyConfig(param.getKey(),
							args[param.getIndex()]);
					result.put(key, args[param.getIndex()]);
				} else {
					throw new CacheException(config.getClazz().getName()
							+ "." + config.getName() + " unsupport param type");
				}
				break;
			}
		}
		return result;
	}

	/**
	 * A non-blank property path wins over any generator. With no generator, or one whose class is
	 * Class.class, the element is its own key. Otherwise a new generator instance is filled from
	 * the element.
	 */
	public static Object generateKeyByKeyConfig(KeyConfig key, Object data)
			throws CacheException {
		Object result = null;
		if (key.getProperty() != null
				&& !"".equals(key.getProperty().trim()))
			try {
				result = ObjectUtils.getProperty(data, key.getProperty());
			} catch (Exception e) {
				throw new CacheException("can not create key object", e);
			}
		else if (key.getGenerator() == null || key.getGenerator().getClazz().equals(Class.class))
			result = data;
		else {
			try {
				result = key.getGenerator().getClazz().newInstance();
				setProperty(key.getGenerator().getProperties(), data, result);
			} catch (Exception e) {
				throw new CacheException("can not create key object", e);
			}
		}
		return result;
	}

	/**
	 * For each property config, copies the value at its path in data, or data itself when the path
	 * is blank, onto result under the config's name; a null list does nothing.
	 */
	private static void setProperty(List<PropertyConfig> properties,
			Object data, Object result) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException,
			InstantiationException {
		if (properties != null)
			for (PropertyConfig property : properties) {
				Object propertyData = null;
				if (property.getProperty() != null
						&& !"".equals(property.getProperty().trim()))
					propertyData = ObjectUtils.getProperty(data, property
							.getProperty());
				else
					propertyData = data;
				ObjectUtils.setProperty(result, propertyData, property
						.getName());
			}
	}

	private static boolean isParamKeyGenerator(MethodConfig config) {
		boolean result = false;
		for (ParamConfig param : config.getParameters()) {
			if (param.getKey() != null && param.getKey().getGenerator() != null) {
				result = true;
				break;
			}
		}
		return result;
	}
}

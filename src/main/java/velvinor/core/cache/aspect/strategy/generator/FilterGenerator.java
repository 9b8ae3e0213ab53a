/*
 * Gathers filter values from an intercepted call's arguments into a map keyed by configured
 * property name. For each parameter whose filter lists properties, it reads the given bean path
 * from the argument at that parameter's index, or takes the whole argument when the path is blank.
 */
package velvinor.core.cache.aspect.strategy.generator;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;
import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.config.ParamConfig;
import velvinor.core.cache.config.PropertyConfig;
import velvinor.core.cache.exception.CacheException;

public abstract class FilterGenerator {
	public static Map<String, Object> generate(ProceedingJoinPoint pjp,
			MethodConfig config) {
		Map<String, Object> result = new HashMap<String, Object>();
		if (config.getParameters() != null) {
			for (ParamConfig param : config.getParameters()) {
				if (param.getFilter() != null
						&& param.getFilter().getProperties() != null) {
					for (PropertyConfig property : param.getFilter()
							.getProperties()) {
						Object value = null;
						try {
							if (property.getProperty() != null
									&& !"".equals(property.getProperty().trim())) {
								value = PropertyUtils.getProperty(pjp.getArgs()[param
										.getIndex()], property.getProperty());
							} else {
								value = pjp.getArgs()[param.getIndex()];
							}
							// Names are not checked for uniqueness, so a later property with the
							// same name overwrites an earlier one.
							result.put(property.getName(), value);
						} catch (Exception e) {
							// Any failure, such as a missing property or an index past the end of
							// the arguments, surfaces as a CacheException.
							throw new CacheException(
									"can not get filter property", e);
						}
					}
				}
			}
		}
		return result;
	}
}

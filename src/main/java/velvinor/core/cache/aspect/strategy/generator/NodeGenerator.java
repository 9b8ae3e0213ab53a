/*
 * Builds the cache node path for a call from the configured base node plus values taken from the
 * arguments. Each node config contributes its argument's toString, or a bean property's string
 * when a path is set. Parts are placed by node index in a sorted map, so they join in ascending
 * index order. Example: base "students" with parts {2:"B", 1:"A"} gives "students/A/B".
 */
package velvinor.core.cache.aspect.strategy.generator;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.aspectj.lang.ProceedingJoinPoint;

import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.config.NodeConfig;
import velvinor.core.cache.config.ParamConfig;
import velvinor.core.cache.exception.CacheException;

public abstract class NodeGenerator {

	public static String generate(MethodConfig config, ProceedingJoinPoint pjp)
			throws CacheException {
		String result = config.getNode() == null ? "" : config.getNode().trim();
		if (config.getParameters() != null) {
			Map<Integer, String> nodes = new TreeMap<Integer, String>();
			for (ParamConfig param : config.getParameters()) {
				if (param.getNodes() != null) {
					for (NodeConfig node : param.getNodes()) {
						Object arg = pjp.getArgs()[param.getIndex()];
						// A null argument adds no part, nor does a null or blank property value; a
						// repeated index keeps the last value.
						if (arg == null)
							continue;
						int key = node.getIndex();
						if (node.getProperty() == null || "".equals(node.getProperty().trim() ))
							nodes.put(key, arg.toString());
						else {
							try {
								Object property = PropertyUtils.getProperty(
										arg, node.getProperty());
								if (property != null
										&& !"".equals(property.toString().trim()))
									nodes.put(key, property.toString());
							} catch (Exception e) {
								throw new CacheException("can not create node",
										e);
							}
						}
					}
				}
			}
			if (nodes.size() != 0) {
				StringBuffer node = new StringBuffer();
				for (Integer key : nodes.keySet()) {
					node.append(nodes.get(key)).append("/");
				}
				// Drops the trailing slash left by the loop; nodes is non-empty here, so a
				// character exists.
				node.deleteCharAt(node.length() - 1);
				if (!"".equals(result))
					result += "/" + node.toString();
				else
					result = node.toString();
			}
		}
		return result;
	}

}

/*
 * Builds cache configuration in two ways. parse(Resource) reads a UTF-8 XML file and maps it onto
 * the config classes through the XStream converter. parse(Method) reads the cache annotations on a
 * method and its parameters into a MethodConfig. The private helpers turn Key, Property and Node
 * annotations into their config objects for the annotation path, and every method is static.
 */
package velvinor.core.cache;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.Resource;

import velvinor.core.cache.annotation.Cacheable;
import velvinor.core.cache.annotation.Filter;
import velvinor.core.cache.annotation.Key;
import velvinor.core.cache.annotation.Node;
import velvinor.core.cache.annotation.Nodes;
import velvinor.core.cache.annotation.Property;
import velvinor.core.cache.config.CacheConfig;
import velvinor.core.cache.config.FilterConfig;
import velvinor.core.cache.config.GeneratorConfig;
import velvinor.core.cache.config.KeyConfig;
import velvinor.core.cache.config.MethodConfig;
import velvinor.core.cache.config.NodeConfig;
import velvinor.core.cache.config.ParamConfig;
import velvinor.core.cache.config.PropertyConfig;
import velvinor.core.cache.exception.CacheException;
import velvinor.core.convertor.XStreamDataConvertorImpl;
import velvinor.utils.ResourceUtils;

/**
 * <p>Description: 缓存配置解析，读取XML配置文件或方法上的缓存注解</p>
 */
public abstract class ConfigParser {

	/**
	 * These types are handed to the converter for the XML path. Per the doc below, elements are
	 * named by these classes' simple names, so a config class that appears in the file belongs in
	 * this list.
	 */
	private static final Class<?>[] CONFIG_CLASSES = new Class[] {
			CacheConfig.class, MethodConfig.class, ParamConfig.class,
			KeyConfig.class, FilterConfig.class, PropertyConfig.class,
			GeneratorConfig.class, NodeConfig.class };

	/**
	 * <p>Description: 读取XML缓存配置，元素名为配置类的简单类名</p>
	 * @param resource 配置文件(UTF-8)
	 * @return 缓存配置
	 */
	public static CacheConfig parse(Resource resource) throws CacheException {
		String xml;
		try {
			xml = ResourceUtils.read(resource, "UTF-8");
		} catch (IOException e) {
			// The checked IOException is wrapped as an unchecked CacheException that names the
			// resource.
			throw new CacheException("can not read cache config "
					+ resource.getDescription(), e);
		}
		return (CacheConfig) new XStreamDataConvertorImpl().xml2O(xml,
				CONFIG_CLASSES);
	}

	/**
	 * <p>Description: 按方法及其参数上的缓存注解生成方法缓存配置</p>
	 * @param method 目标方法
	 * @return 方法缓存配置，方法没有@Cacheable时返回null
	 */
	public static MethodConfig parse(Method method) {
		Cacheable cacheable = method.getAnnotation(Cacheable.class);
		// Methods without @Cacheable yield null, so callers must check the result before using it.
		if (cacheable == null)
			return null;
		MethodConfig config = new MethodConfig();
		config.setClazz(method.getDeclaringClass());
		config.setName(method.getName());
		config.setMode(cacheable.mode());
		config.setNode(cacheable.node());
		// A method-level Key becomes the method's key; keys on individual parameters are kept per
		// parameter below.
		Key key = method.getAnnotation(Key.class);
		if (key != null)
			config.setKey(toKeyConfig(key));
		Class<?>[] paramTypes = method.getParameterTypes();
		// The result holds one annotation array per parameter, in the same order as
		// getParameterTypes, so index i matches in both arrays.
		Annotation[][] paramAnnotations = method.getParameterAnnotations();
		List<ParamConfig> params = new ArrayList<ParamConfig>(paramTypes.length);
		for (int i = 0; i < paramTypes.length; i++) {
			ParamConfig param = new ParamConfig();
			param.setIndex(i);
			param.setType(paramTypes[i]);
			List<NodeConfig> nodes = new ArrayList<NodeConfig>();
			// A Node and a Nodes on the same parameter are merged into one list, in the order the
			// annotations are reported.
			for (Annotation annotation : paramAnnotations[i]) {
				if (annotation instanceof Key) {
					param.setKey(toKeyConfig((Key) annotation));
				} else if (annotation instanceof Filter) {
					FilterConfig filter = new FilterConfig();
					filter.setProperties(toPropertyConfigs(((Filter) annotation)
							.value()));
					param.setFilter(filter);
				} else if (annotation instanceof Node) {
					nodes.add(toNodeConfig((Node) annotation));
				} else if (annotation instanceof Nodes) {
					for (Node node : ((Nodes) annotation).value())
						nodes.add(toNodeConfig(node));
				}
			}
			// With no node annotations the parameter keeps a null nodes field rather than an empty
			// list.
			if (nodes.size() > 0)
				param.setNodes(nodes);
			params.add(param);
		}
		// The list is always set, and is empty for a method with no parameters.
		config.setParameters(params);
		return config;
	}

	private static KeyConfig toKeyConfig(Key key) {
		KeyConfig config = new KeyConfig();
		config.setProperty(key.value());
		// A generator equal to Class.class counts as no generator. For example, a Key with only a
		// value gives a KeyConfig with that property and no generator.
		if (!Class.class.equals(key.generator())) {
			GeneratorConfig generator = new GeneratorConfig();
			generator.setClazz(key.generator());
			generator.setProperties(toPropertyConfigs(key.properties()));
			config.setGenerator(generator);
		}
		return config;
	}

	/**
	 * Produces one PropertyConfig per annotation, in array order; an empty array gives an empty
	 * list.
	 */
	private static List<PropertyConfig> toPropertyConfigs(Property[] properties) {
		List<PropertyConfig> result = new ArrayList<PropertyConfig>(
				properties.length);
		for (Property property : properties) {
			PropertyConfig config = new PropertyConfig();
			config.setName(property.name());
			config.setProperty(property.property());
			result.add(config);
		}
		return result;
	}

	private static NodeConfig toNodeConfig(Node node) {
		NodeConfig config = new NodeConfig();
		config.setIndex(node.index());
		config.setProperty(node.property());
		return config;
	}
}

/*
 * Reads the configured resource as text in its charset once, then turns it into objects with
 * XStream. Each call to getConfigObject registers an alias for every given class on one shared
 * XStream instance. Aliases from earlier calls therefore stay in effect.
 */
package velvinor.core.configuration.xstream.impl;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

import velvinor.core.configuration.AbstractXMLConfigure;
import velvinor.core.configuration.exception.ConfigurationException;
import velvinor.utils.ClassUtils;
import velvinor.utils.ResourceUtils;

/**
 * 基于XStream技术的配置信息文件的处理实现
 */
public final class XStreamConfigImpl extends AbstractXMLConfigure {

	private XStream stream = new XStream();

	private Log log = LogFactory.getLog(XStreamConfigImpl.class);

	private String xml = null;

	public XStreamConfigImpl() {
		super();
	}

	public XStreamConfigImpl(Resource resource, String charSet) {
		super(resource, charSet);
	}

	private void getConfigFileData() throws ConfigurationException {
		try {
			// If the read fails, xml stays null, so the next getConfigObject call tries the read
			// again.
			this.xml = ResourceUtils.read(this.getResource(), this.getCharSet());
		} catch (IOException e) {
			this.log.error(e);
			throw new ConfigurationException("读取配置文件出错", e);
		}
	}

	public Object getConfigObject(Class<?>[] clazz) throws ConfigurationException {
		if (null == this.xml) {
			this.getConfigFileData();
		}
		// 注册别名后转换成为对象
		for (int i = 0; i < clazz.length; i++) {
			// The alias is whatever ClassUtils.getClassName returns for the full class name. A
			// null array fails at clazz.length with a NullPointerException.
			this.stream.alias(ClassUtils.getClassName(clazz[i].getName()), clazz[i]);
		}
		return this.stream.fromXML(this.xml);
	}

}

/*
 * Loads an XML configuration from the inherited resource the first time it is asked for, and
 * returns the cached copy after that. The resource must resolve to a file on disk, because it is
 * opened with getFile(). Parsing and file-access failures are logged and rethrown as the project's
 * own ConfigurationException.
 */
package velvinor.core.configuration.apache.impl;

import java.io.IOException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

import velvinor.core.configuration.AbstractXMLConfigure;
import velvinor.core.configuration.exception.ConfigurationException;

/**
 * 基于apache的商业框架的配置信息处理
 */
public final class ApacheConfigurationImpl extends AbstractXMLConfigure {

	private Configuration config;

	private Log log = LogFactory.getLog(ApacheConfigurationImpl.class);

	public ApacheConfigurationImpl() {
		super();
	}

	public ApacheConfigurationImpl(Resource resource, String charSet) {
		super(resource, charSet);
	}

	public Configuration getConfig() throws ConfigurationException {
		// Parsing happens only while config is null. After one successful load, every call returns
		// the same Configuration instance.
		if (null == this.config) {
			try {
				this.config = new XMLConfiguration(this.getResource().getFile());
			} catch (org.apache.commons.configuration.ConfigurationException e) {
				this.log.error(e);
				throw new ConfigurationException("config file error!", e);
			} catch (IOException e) {
				this.log.error(e);
				throw new ConfigurationException("config file error!", e);
			}
		}
		return this.config;
	}

}

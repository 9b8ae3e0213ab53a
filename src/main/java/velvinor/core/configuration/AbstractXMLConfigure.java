/*
 * Base for XML configuration handlers that holds the config file resource and the charset used to
 * decode it. The no-argument constructor leaves both null, so both must be set before the file is
 * read.
 */
package velvinor.core.configuration;

import org.springframework.core.io.Resource;

/**
 * XML配置文件处理的基类：配置文件资源及其字符集
 */
public abstract class AbstractXMLConfigure {

	private Resource resource;

	private String charSet;

	public AbstractXMLConfigure() {
	}

	public AbstractXMLConfigure(Resource resource, String charSet) {
		this.resource = resource;
		this.charSet = charSet;
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public String getCharSet() {
		return charSet;
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}
}

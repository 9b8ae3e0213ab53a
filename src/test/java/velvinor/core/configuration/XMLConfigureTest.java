/*
 * Loads config.xml through two readers, Apache Commons Configuration and XStream, and checks the
 * values each one reads. It then points both readers at a resource that does not exist and expects
 * a ConfigurationException from each.
 */
package velvinor.core.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.apache.commons.configuration.Configuration;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.core.io.ClassPathResource;

import velvinor.core.configuration.apache.impl.ApacheConfigurationImpl;
import velvinor.core.configuration.exception.ConfigurationException;
import velvinor.core.configuration.xstream.impl.XStreamConfigImpl;
import velvinor.utils.Node;

public class XMLConfigureTest {

	@Test
	public void readsTheConfiguredFile() {
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("velvinor/core/configuration/config.xml");
		try {
			Configuration config = ctx.getBean(ApacheConfigurationImpl.class).getConfig();
			assertEquals("root", config.getString("name"));
			assertEquals(1, config.getInt("child.size"));
			// XStream is given only Node as an allowed type and must build a Node tree with a
			// child named "leaf".
			Node node = (Node) ctx.getBean(XStreamConfigImpl.class).getConfigObject(new Class<?>[] { Node.class });
			assertEquals(3, node.getSize());
			assertEquals("leaf", node.getChild().getName());
		} finally {
			ctx.close();
		}
	}

	@Test
	public void missingFileEndsInConfigurationException() {
		ClassPathResource missing = new ClassPathResource("velvinor/core/configuration/none.xml");
		// Each try covers both construction and the read, so the exception may come from either.
		try {
			new ApacheConfigurationImpl(missing, "UTF-8").getConfig();
			fail();
		} catch (ConfigurationException e) {
		}
		try {
			new XStreamConfigImpl(missing, "UTF-8").getConfigObject(new Class<?>[] { Node.class });
			fail();
		} catch (ConfigurationException e) {
		}
	}
}

/*
 * Checks that component configs are found by name from the classpath file, with null for unknown
 * names. A second test writes the config into a temporary jar and checks it is read through the
 * thread's context class loader.
 */
package velvinor.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Test;

public class BusinessComponentContextTest {

	@Test
	public void findsConfigByNameFromClassPathFile() {
		BusinessComponentContext context = BusinessComponentContext.getInstance();
		assertEquals("messageAL", context.getBusinessComponentConfig("messageAL").getName());
		assertNull(context.getBusinessComponentConfig("nosuch"));
	}

	@Test
	public void readsConfigFromJar() throws Exception {
		File jar = File.createTempFile("bccontext", ".jar");
		jar.deleteOnExit();
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		// The entry path is the class's own CONFIGFILE, so the jar holds the file where a resource
		// lookup expects it.
		out.putNextEntry(new JarEntry(BusinessComponentContext.CONFIGFILE));
		out.write("<BusinessComponentContext><configs><BusinessComponentConfig><name>inJar</name></BusinessComponentConfig></configs></BusinessComponentContext>".getBytes("UTF-8"));
		out.close();
		Field instance = BusinessComponentContext.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Thread thread = Thread.currentThread();
		ClassLoader loader = thread.getContextClassLoader();
		// A null parent means the loader sees only the jar, so the config can only come from
		// there.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { jar.toURI().toURL() }, null));
		// Clears the static singleton by reflection so the next getInstance builds anew under the
		// jar loader. Clearing it again in finally makes later callers rebuild from the normal
		// classpath.
		instance.set(null, null);
		try {
			assertNotNull(BusinessComponentContext.getInstance().getBusinessComponentConfig("inJar"));
		} finally {
			thread.setContextClassLoader(loader);
			instance.set(null, null);
		}
	}
}

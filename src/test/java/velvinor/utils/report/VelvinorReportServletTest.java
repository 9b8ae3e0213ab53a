/*
 * Starts an embedded Jetty server with a Spring context listener and VelvinorReportServlet loaded
 * at startup, then checks what the servlet's init set up. The report engine's project root must be
 * the web root that holds reportConfig.xml, and ds1, reportDs and ds2 must be registered. A report
 * export must also work afterwards.
 */
package velvinor.utils.report;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Test;
import org.springframework.web.context.ContextLoaderListener;

import com.runqian.report4.usermodel.Context;

public class VelvinorReportServletTest {

	@Test
	public void initStartsEngineForWebRootWithDataSources() throws Exception {
		File web = new File(getClass().getResource("/reportConfig.xml").toURI()).getParentFile();
		// The report context and main directory are static, so they are reset first to keep state
		// from earlier tests from satisfying the checks.
		Context.setInitCtx(new Context());
		Context.setMainDir(null);
		// Port 0 lets the system pick any free port.
		Server server = new Server(new InetSocketAddress("localhost", 0));
		ServletContextHandler app = new ServletContextHandler();
		app.setResourceBase(web.getPath());
		app.setInitParameter("contextConfigLocation", "classpath:velvinor/utils/report/report.xml");
		app.addEventListener(new ContextLoaderListener());
		ServletHolder holder = app.addServlet(VelvinorReportServlet.class, "/report");
		holder.setInitParameter("configFile", "/reportConfig.xml");
		// A positive init order makes the servlet initialize during server start, after the
		// ContextLoaderListener has built the Spring context it relies on.
		holder.setInitOrder(1);
		server.setHandler(app);
		server.start();
		try {
			assertEquals(web, new File(VelvinorReportEngine.getInstance().getProjectRootPath()));
			assertEquals(new HashSet(Arrays.asList("ds1", "reportDs", "ds2")), VelvinorReportTest.factories().keySet());
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			VelvinorReportExportUtil.exportReportToOutputStream(out, "a.raq", "S", Collections.singletonMap("name", "Li"), 1);
			assertEquals("EXCEL\n[S]\nHello Li.\n", out.toString("UTF-8"));
		} finally {
			server.stop();
		}
	}
}

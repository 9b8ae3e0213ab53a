/*
 * Serves a message-style XFire service in process through XFireServletController with mock HTTP
 * objects, in order to check two handlers. The first check is that HttpResopnseFlushHandler
 * commits the response before the service method runs. The second is that the
 * AbstractClientDisconnectFaultHandler subclass is invoked only for the fault whose cause is a
 * SocketException. Echo records the commit state and throws on chosen texts, and Disconnect counts
 * its invokeFault calls.
 */
package velvinor.core.webservice.xfiresupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.SocketException;

import org.codehaus.xfire.DefaultXFire;
import org.codehaus.xfire.XFire;
import org.codehaus.xfire.service.Service;
import org.codehaus.xfire.service.binding.MessageBindingProvider;
import org.codehaus.xfire.service.binding.ObjectServiceFactory;
import org.codehaus.xfire.service.invoker.BeanInvoker;
import org.codehaus.xfire.transport.http.XFireServletController;
import org.jdom.Element;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class XFireHandlersTest {

	public static class Echo {
		boolean committed;

		public Element echo(Element e) {
			// The commit state is read while the service method runs, so it shows whether the in
			// handler flushed before invocation.
			committed = XFireServletController.getResponse().isCommitted();
			if ("socket".equals(e.getText()))
				throw new IllegalStateException(new SocketException("reset"));
			if ("other".equals(e.getText()))
				throw new IllegalStateException("other");
			return e;
		}
	}

	static class Disconnect extends AbstractClientDisconnectFaultHandler {
		int calls;

		public void invokeFault() {
			calls++;
		}
	}

	private XFire xfire = new DefaultXFire();

	/**
	 * Builds a SOAP envelope whose body holds an echo element in namespace urn:t containing arg.
	 * It posts the envelope to /Echo and returns the response that the controller filled.
	 */
	private MockHttpServletResponse call(String arg) throws Exception {
		MockHttpServletRequest req = new MockHttpServletRequest("POST", "/services/Echo");
		// The path info /Echo is what selects the service registered under the name Echo.
		req.setPathInfo("/Echo");
		req.setContentType("text/xml");
		req.setContent(("<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body>"
				+ "<echo xmlns='urn:t'>" + arg + "</echo></s:Body></s:Envelope>").getBytes("UTF-8"));
		MockHttpServletResponse resp = new MockHttpServletResponse();
		new XFireServletController(xfire).doService(req, resp);
		return resp;
	}

	@Test
	public void flushesTheServedResponseAndSeesClientDisconnects() throws Exception {
		ObjectServiceFactory factory = new ObjectServiceFactory(xfire.getTransportManager(), new MessageBindingProvider());
		// Message style hands the body element itself to echo(Element) and writes the returned
		// element back, which is why ">hi</echo>" appears in the reply.
		factory.setStyle("message");
		Service service = factory.create(Echo.class, "Echo", "urn:t", null);
		Echo echo = new Echo();
		service.setInvoker(new BeanInvoker(echo));
		service.addInHandler(new HttpResopnseFlushHandler());
		Disconnect disconnect = new Disconnect();
		service.addFaultHandler(disconnect);
		xfire.getServiceRegistry().register(service);

		assertTrue(call("hi").getContentAsString().contains(">hi</echo>"));
		assertTrue("flushed before the service ran", echo.committed);
		assertEquals(500, call("other").getStatus());
		assertEquals(0, disconnect.calls);
		// Both failing calls answer 500, but only the call whose cause is a SocketException
		// reaches invokeFault.
		assertEquals(500, call("socket").getStatus());
		assertEquals(1, disconnect.calls);
	}
}

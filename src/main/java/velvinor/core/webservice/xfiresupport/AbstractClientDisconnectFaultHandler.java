/*
 * XFire handler base that detects faults caused by a dropped client connection. It walks down to
 * the innermost cause of the exchange's fault and calls the subclass hook invokeFault only when
 * that cause's class is exactly SocketException.
 */
package velvinor.core.webservice.xfiresupport;

import java.net.SocketException;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.fault.XFireFault;
import org.codehaus.xfire.handler.AbstractHandler;

public abstract class AbstractClientDisconnectFaultHandler extends
		AbstractHandler {

	public final void invoke(MessageContext context) throws Exception {
		XFireFault fault = (XFireFault) context.getExchange()
				.getFaultMessage().getBody();

		if (fault != null) {

			// walk down to the root cause of the fault
			Throwable e = fault.getCause();
			while (e != null && e.getCause() != null) {
				e = e.getCause();
			}

			// Compares classes for equality, so a subclass of SocketException does not trigger
			// invokeFault.
			if ((e != null) && e.getClass().equals(SocketException.class)) {
				invokeFault();
			}
		}
	}

	public abstract void invokeFault() throws Exception;
}

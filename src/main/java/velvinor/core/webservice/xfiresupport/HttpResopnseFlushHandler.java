/*
 * XFire handler that flushes the servlet response output stream. It does nothing when
 * XFireServletController returns no response.
 */
package velvinor.core.webservice.xfiresupport;

import javax.servlet.http.HttpServletResponse;

import org.codehaus.xfire.MessageContext;
import org.codehaus.xfire.handler.AbstractHandler;
import org.codehaus.xfire.transport.http.XFireServletController;

public class HttpResopnseFlushHandler extends AbstractHandler{

	public void invoke(MessageContext context) throws Exception {
		
		HttpServletResponse  response = XFireServletController.getResponse();
		
		if(response!=null){
			response.getOutputStream().flush();
		}

	}

}

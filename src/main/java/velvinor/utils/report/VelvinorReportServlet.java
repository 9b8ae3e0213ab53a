/*
 * Extends the runqian report servlet: after the servlet's own initialisation, the report context
 * may be swapped for a designer context. The singleton VelvinorReportEngine is then started with
 * the web application's root directory, which registers the Spring data sources.
 */
package velvinor.utils.report;

import com.runqian.report4.usermodel.Context;
import com.runqian.report4.view.ReportServlet;
import com.runqian.util.webutil.DesignerConfigContext;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class VelvinorReportServlet extends ReportServlet {

    private static final long serialVersionUID = -142685855176641621L;

    public void init() throws ServletException {
        super.init();

        // 设计器模式下使用设计器上下文
        String designerFlag = System.getProperty("___designerFlag");
        // The DesignerConfigContext is installed only when the JVM property ___designerFlag is
        // exactly true. It becomes both the init context and the ___initReportContext attribute of
        // the servlet context.
        if ("true".equals(designerFlag)) {
            Context dcc = new DesignerConfigContext();
            Context.setInitCtx(dcc);
            ServletContext application = this.getServletContext();
            application.setAttribute("___initReportContext", dcc);
        }


        // getRealPath of the root gives the file-system path of the web application, which
        // getReportFilePath later places in front of report file paths.
        String projectRoot = this.getServletContext().getRealPath("/");
        // 启动引擎
        VelvinorReportEngine.getInstance().startWebAppReportEngine(projectRoot);
    }
}

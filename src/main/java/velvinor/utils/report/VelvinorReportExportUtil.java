/*
 * Exports runqian reports to Excel, PDF or Word streams. Single reports (.raq) and report groups
 * (.rpg) follow the same path: read the file, apply the parameters, calculate, then dispatch by
 * type code to a writer. Relative file names are resolved under the engine's project root and
 * report home, so the engine must be started first. The download methods set attachment headers on
 * an HTTP response before writing the export to its output stream.
 */
package velvinor.utils.report;

import com.runqian.report4.ide.GroupEngine;
import com.runqian.report4.model.ReportDefine;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.Engine;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.ParamMetaData;
import com.runqian.report4.usermodel.ReportGroup;
import com.runqian.report4.util.ReportUtils;
import com.runqian.report4.view.excel.ExcelReport;
import com.runqian.report4.view.word.WordReport;
import com.view.pdf.PdfReport;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

public class VelvinorReportExportUtil {

    /**
     * These type codes are accepted by every export method; any other value is exported as Excel.
     */
    public static final int EXCEL = 1;

    public static final int PDF = 2;

    public static final int WORD = 3;

    /**
     * Reads the .raq definition, calculates it with the given parameters and writes the result in
     * the chosen format to output.
     */
    public static void exportReportToOutputStreamByRaqFullPath(OutputStream output, String raqFullPath, String sheetName,
        Map param, int type) throws Exception {

        // read raq file
        InputStream fileInputStream = new FileInputStream(raqFullPath);

        ReportDefine rd;
        try {
            rd = (ReportDefine) ReportUtils.read(fileInputStream);
        } finally {
            // The file stream is closed once parsed, even if reading fails.
            fileInputStream.close();
        }

        // set the parameters
        Context cxt = new Context();
        ParamMetaData pmd = rd.getParamMetaData();
        // The parameter map is applied only when the report declares parameters; otherwise param
        // is ignored.
        if (pmd != null) cxt.setParamMap(param);

        // do the calculation
        Engine engine = new Engine(rd, cxt);
        IReport iReport = engine.calc();

        // export to outputStream
        export(iReport, output, type, sheetName);

    }

    public static void exportReportToOutputStream(OutputStream output, String reportFile, String sheetName, Map param,
        int type) throws Exception {

        // The relative name is resolved by getReportFilePath, so the engine must already know its
        // project root.
        String reportFilePath = getReportFilePath(reportFile);

        // export to outputStream
        exportReportToOutputStreamByRaqFullPath(output, reportFilePath, sheetName, param, type);

    }

    public static void exportGroupReportToOutputStreamByRpgFullPath(OutputStream os, String reportGroupFileFullPath,
        String[] sheetNames, Map param, int type) throws Exception {

        // read the rpg file
        InputStream fileInputStream = new FileInputStream(reportGroupFileFullPath);

        ReportGroup reportGroup;
        try {
            reportGroup = ReportUtils.readReportGroup(fileInputStream);
        } finally {
            fileInputStream.close();
        }

        int sheetCount = reportGroup.getItemCount();

        // sheetNames may be null. Otherwise it needs one entry per report in the group, for
        // example three names for a three-report group, and a mismatch throws before any
        // calculation.
        if (sheetNames != null && sheetCount != sheetNames.length) throw new Exception("the raq count of the reportgroup[" + reportGroupFileFullPath +
            "]is not equals your sheetNames lenght:" + sheetNames.length);


        // parameters setting
        Context context = new Context();
        ParamMetaData paramData = reportGroup.getParamMetaData();
        if (paramData != null) context.setParamMap(param);

        // do report calculate
        GroupEngine engine = new GroupEngine(reportGroup, context);

        List<IReport> reportList = new ArrayList<IReport>();
        // Reports are calculated in group order, so reportList index i lines up with sheetNames
        // index i.
        for (int i = 0; i < sheetCount; i++) {
            reportList.add(engine.get(i));
        }

        // export report
        exportGroup(reportList, os, type, sheetNames);
    }

    public static void exportGroupReportToOutputStream(OutputStream os, String reportGroupFile, String[] sheetNames,
        Map param, int type) throws Exception {

        String filePath = getReportFilePath(reportGroupFile);
        exportGroupReportToOutputStreamByRpgFullPath(os, filePath, sheetNames, param, type);
    }

    public static void downloadReport(HttpServletResponse response, String exportFileName, String reportFile,
        String sheetName, Map param, int type) throws Exception {

        // Headers are set before anything is written to the response, because they can no longer
        // change once the body has started going out.
        setResponseContent(response, exportFileName, type);

        exportReportToOutputStream(response.getOutputStream(), reportFile, sheetName, param, type);
    }

    private static void export(IReport iReport, OutputStream os, int type, String sheetName) throws Exception {
        // An unknown type code falls through to Excel, matching the .xls extension chosen in
        // setResponseContent.
        switch (type) {
            case EXCEL:
                exportExcel(iReport, os, sheetName);
                break;
            case PDF:
                exportPdf(iReport, os);
                break;
            case WORD:
                exportWord(iReport, os);
                break;
            default:
                exportExcel(iReport, os, sheetName);
                break;
        }

    }


    private static void exportGroup(List<IReport> reportList, OutputStream os, int type, String[] sheetNames) throws Exception {

        switch (type) {
            case EXCEL:
                exportExcelGroup(reportList, os, sheetNames);
                break;
            case PDF:
                exportPdfGroup(reportList, os);
                break;
            case WORD:
                exportWordGroup(reportList, os);
                break;
            default:
                exportExcelGroup(reportList, os, sheetNames);
                break;
        }

    }

    /**
     * export iReport to Excel Format
     */
    private static void exportExcel(IReport iReport, OutputStream os, String sheetName) {
        ExcelReport er = new ExcelReport();
        // A null sheet name falls back to Sheet.
        if (sheetName != null) er.export(sheetName, iReport);
        else er.export("Sheet", iReport);
        er.saveTo(os);
    }

    /**
     * export reportGroup to Excel Format
     */
    private static void exportExcelGroup(List<IReport> reportList, OutputStream os, String[] sheetNames) {
        ExcelReport er = new ExcelReport();
        for (int i = 0; i < reportList.size(); i++) {
            // Each report becomes its own sheet. A null name at position i falls back to Sheet
            // plus i+1, so a third report without a name lands on Sheet3.
            if (sheetNames != null && sheetNames[i] != null) er.export(sheetNames[i], reportList.get(i));
            else er.export("Sheet" + (i + 1), reportList.get(i));
        }
        er.saveTo(os);
    }

    /**
     * export iReport to Pdf Format
     */
    private static void exportPdf(IReport iReport, OutputStream os) throws Exception {
        PdfReport pr = new PdfReport(os);
        try {
            pr.export(iReport);
        } catch (Throwable e) {
            // Any Throwable from the PDF writer, an Error included, is wrapped so that callers see
            // only Exception.
            throw new Exception(e);
        }

        pr.save();
    }

    /**
     * export reportGroup to Pdf Format
     */
    private static void exportPdfGroup(List<IReport> reportList, OutputStream os) throws Exception {
        PdfReport pr = new PdfReport(os);
        try {
            for (int i = 0; i < reportList.size(); i++) {
                // All reports go into one PDF document, which is saved once after the last report.
                pr.export(reportList.get(i));
            }
        } catch (Throwable e) {
            throw new Exception(e);
        }

        pr.save();
    }

    /**
     * export iReport to word Format
     */
    private static void exportWord(IReport iReport, OutputStream os) throws Exception {
        WordReport wr = new WordReport();
        wr.export(iReport);
        wr.saveTo(os);
    }

    /**
     * export reportGroup to word Format
     */
    private static void exportWordGroup(List<IReport> reportList, OutputStream os) {
        WordReport wr = new WordReport();
        // Reports are appended to a single Word document in list order.
        for (int i = 0; i < reportList.size(); i++) {
            wr.export(reportList.get(i));
        }
        wr.saveTo(os);
    }

    private static void setResponseContent(HttpServletResponse response, String fileName, int type)
        throws UnsupportedEncodingException {
        // Encodes the name as GBK and reinterprets those bytes as ISO-8859-1, so each byte becomes
        // one header character. A two-byte Chinese character becomes two Latin-1 characters, which
        // GBK-aware clients can decode back into the original name.
        fileName = new String(fileName.getBytes("GBK"), "ISO8859_1");
        // keep the header value well-formed
        fileName = fileName.replaceAll("[\\r\\n\"]", "");

        // The extension follows the type code and defaults to .xls, like the export dispatch.
        switch (type) {
            case EXCEL:
                fileName += ".xls";
                break;
            case PDF:
                fileName += ".pdf";
                break;
            case WORD:
                fileName += ".doc";
                break;
            default:
                fileName += ".xls";
                break;
        }

        StringBuffer name = new StringBuffer();
        name.append("attachment;filename=\"");
        name.append(fileName);
        name.append("\"");
        response.setHeader("Content-disposition", name.toString());
        // Together with the attachment disposition, this content type makes the browser offer the
        // body as a file download.
        response.setContentType("application/x-msdownload;charset=gb2312");
    }

    public static void downloadReportGroup(HttpServletResponse response, String exportFileName, String reportGroupFile,
        String[] sheetNames, Map param, int type) throws Exception {

        setResponseContent(response, exportFileName, type);

        exportGroupReportToOutputStream(response.getOutputStream(), reportGroupFile, sheetNames, param, type);
    }

    public static String getReportFilePath(String reportFile) {
        // Joins the project root, the report home set on Context at start-up, a slash and the file
        // name. With root /app/, home reports and file a.raq, the result is /app/reports/a.raq.
        // The root is used as given, so it needs its own trailing separator.
        String reportFileHome = Context.getMainDir();

        return VelvinorReportEngine.getInstance().getProjectRootPath() + reportFileHome + "/" + reportFile;

    }
}

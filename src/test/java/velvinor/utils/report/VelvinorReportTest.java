/*
 * Tests VelvinorReportEngine and VelvinorReportExportUtil. Starting the engine sets the license
 * file, the main directory and connection factories built from Spring data sources. Exports render
 * a.raq with the parameter name=Li in several formats. Report groups take one sheet name per
 * report, downloads set attachment headers, and connections and custom data sets come from Spring
 * beans. Before each test the report.xml context is built and the engine is started on the
 * class-path root holding reportConfig.xml. The context is closed afterwards. factories() and
 * field() read private fields by reflection to see what the engine set.
 */
package velvinor.utils.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletResponse;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.IDataSetFactory;
import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.CustomDataSetConfig;
import com.runqian.report4.usermodel.DataSetConfig;

public class VelvinorReportTest {

	/**
	 * The main directory under the root, holding a.raq, b.raq and, for the one-argument start,
	 * report.lic.
	 */
	static final String HOME = "/velvinor/utils/report";

	private ClassPathXmlApplicationContext ctx;

	private String root;

	private VelvinorReportEngine engine = VelvinorReportEngine.getInstance();

	private Map param = Collections.singletonMap("name", "Li");

	@Before
	public void start() throws Exception {
		ctx = new ClassPathXmlApplicationContext("velvinor/utils/report/report.xml");
		root = new File(getClass().getResource("/reportConfig.xml").toURI()).getParent();
		// Starts with the root, a license path, the main directory and the config file. The
		// license path is joined onto the root, as the first test checks.
		engine.startJavaAppReportEngine(root, "/my.lic", HOME, "/reportConfig.xml");
	}

	@After
	public void close() {
		ctx.close();
	}

	/** the report context's connection factories by name (the stand-in has no getter) */
	static Map factories() throws Exception {
		// Reads the connectionFactories map of the current initial report context, keyed by data
		// source name.
		return (Map) field(Context.class, Context.getInitCtx(), "connectionFactories");
	}

	/**
	 * Reads a declared field with access checks turned off. An owner of null reads a static field.
	 */
	static Object field(Class type, Object owner, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void javaAppStartSetsConfigAndDataSources() throws Exception {
		// The start in @Before joined the root and "/my.lic" into the license file name.
		assertEquals(root + "/my.lic", field(ExtCellSet.class, null, "licenseFileName"));
		// The one-argument start leaves the main directory at HOME and points the license at
		// report.lic under the root plus HOME.
		engine.startJavaAppReportEngine(root);
		assertEquals(HOME, Context.getMainDir());
		assertEquals(root + HOME + "/report.lic", field(ExtCellSet.class, null, "licenseFileName"));
		// reportDs shares ds1's factory but has no data source config of its own; only ds1 and ds2
		// have one.
		assertEquals(new HashSet(Arrays.asList("ds1", "reportDs", "ds2")), factories().keySet());
		assertEquals(new HashSet(Arrays.asList("ds1", "ds2")),
				((Map) field(Context.class, Context.getInitCtx(), "dataSourceConfigs")).keySet());
		assertSame(factories().get("ds1"), factories().get("reportDs"));
		// Both a missing directory and a null root are refused with this text, followed by the
		// root as given.
		String msg = "please set projectRootPath for ReportEngine ,now your projectRootPath is : ";
		try {
			engine.startJavaAppReportEngine(root + "/none");
			fail();
		} catch (Exception e) {
			assertEquals(msg + root + "/none", e.getMessage());
		}
		try {
			engine.startJavaAppReportEngine(null, "/my.lic", HOME, "/reportConfig.xml");
			fail();
		} catch (Exception e) {
			// String concatenation with null appends the text "null".
			assertEquals(msg + null, e.getMessage());
		}
	}

	private String export(String sheet, int type) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		VelvinorReportExportUtil.exportReportToOutputStream(out, "a.raq", sheet, param, type);
		return out.toString("UTF-8");
	}

	@Test
	public void exportsReportUnderMainDir() throws Exception {
		assertEquals("EXCEL\n[S1]\nHello Li.\n", export("S1", VelvinorReportExportUtil.EXCEL));
		assertEquals("PDF\nHello Li.\n", export("S1", VelvinorReportExportUtil.PDF));
		assertEquals("WORD\nHello Li.\n", export("S1", VelvinorReportExportUtil.WORD));
		// With type 9 and no sheet name, the output is the EXCEL form with a sheet named "Sheet".
		assertEquals("EXCEL\n[Sheet]\nHello Li.\n", export(null, 9));
	}

	@Test
	public void exportsGroupWithOneSheetNamePerReport() throws Exception {
		File dir = new File(root + HOME);
		FileWriter w = new FileWriter(new File(dir, "g.rpg"));
		// The group file lists report paths one per line. The blank line between them adds no
		// report, as the two-report output shows.
		w.write(new File(dir, "a.raq").getPath() + "\n\n" + new File(dir, "b.raq").getPath() + "\n");
		w.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Sheet names are matched to reports by position: A goes to a.raq and B to b.raq.
		VelvinorReportExportUtil.exportGroupReportToOutputStream(out, "g.rpg", new String[] {"A", "B"}, param,
				VelvinorReportExportUtil.EXCEL);
		assertEquals("EXCEL\n[A]\nHello Li.\n[B]\nBye Li.\n", out.toString("UTF-8"));
		out.reset();
		// For PDF the sheet names may be null, and the two reports' bodies follow each other in
		// one output.
		VelvinorReportExportUtil.exportGroupReportToOutputStream(out, "g.rpg", null, param, VelvinorReportExportUtil.PDF);
		assertEquals("PDF\nHello Li.\nBye Li.\n", out.toString("UTF-8"));
		try {
			// One name for two reports is refused with a message that quotes the group file path
			// and the count given.
			VelvinorReportExportUtil.exportGroupReportToOutputStream(out, "g.rpg", new String[] {"A"}, param, 1);
			fail();
		} catch (Exception e) {
			assertEquals("the raq count of the reportgroup[" + dir + "/g.rpg]is not equals your sheetNames lenght:1",
					e.getMessage());
		}
	}

	@Test
	public void downloadsReportAsAttachment() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// The file name takes the extension of the type, ".doc" for WORD, and the body is the
		// export itself.
		VelvinorReportExportUtil.downloadReport(response, "monthly", "a.raq", null, param, VelvinorReportExportUtil.WORD);
		assertEquals("attachment;filename=\"monthly.doc\"", response.getHeader("Content-disposition"));
		assertEquals("application/x-msdownload;charset=gb2312", response.getContentType());
		assertEquals("WORD\nHello Li.\n", response.getContentAsString());
	}

	@Test
	public void connectionsAndDataSetsComeFromSpringBeans() throws Exception {
		// The named factory takes its connection from the Spring data source ds2, and the URL
		// shows which database it reached.
		Connection c = new VelvinorReportConnectionFactory("ds2").getConnection();
		assertTrue(c.createStatement().executeQuery("SELECT 1").next());
		assertEquals("jdbc:h2:mem:rep2", c.getMetaData().getURL());
		c.close();
		CustomDataSetConfig config = new CustomDataSetConfig();
		// The argument named "bean" names the Spring bean used as the data set factory. Without
		// it, as at the end, createDataSet returns null.
		config.setArgNames(new String[] {"sql", "bean"});
		config.setArgValue(new String[] {"select 1", "dataSets"});
		Context context = new Context();
		DataSets dataSets = (DataSets) ctx.getBean("dataSets");
		// The call is handed to the bean with the same context and config, and the bean's data set
		// is returned unchanged.
		assertSame(dataSets.result, new VelvinorReportSpringDataSet().createDataSet(context, config, true));
		assertSame(config, dataSets.config);
		assertSame(context, dataSets.context);
		config.setArgNames(new String[] {"sql", "other"});
		assertNull(new VelvinorReportSpringDataSet().createDataSet(context, config, true));
	}

	/** a user's data set factory bean */
	public static class DataSets implements IDataSetFactory {

		/**
		 * Created once so the test can check that the very same object is returned.
		 */
		DataSet result = new DataSet();

		Context context;

		DataSetConfig config;

		/**
		 * Keeps its arguments so the test can assert that they were passed through.
		 */
		public DataSet createDataSet(Context context, DataSetConfig config, boolean isinput) {
			this.context = context;
			this.config = config;
			return result;
		}
	}
}

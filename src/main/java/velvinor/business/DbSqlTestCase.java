package velvinor.business;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;

import javax.sql.DataSource;

import org.dbunit.database.DatabaseDataSourceConnection;
import org.dbunit.database.IDatabaseConnection;
import org.dbunit.dataset.IDataSet;
import org.dbunit.dataset.xml.FlatXmlDataSet;
import org.dbunit.operation.DatabaseOperation;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.AbstractDependencyInjectionSpringContextTests;

/**
 * <p>
 * This base dao integration test class takes its configuration locations from
 * the subclass and has the data source injected into a protected variable.
 * </p>
 * 
 * <p>
 * When onSetUp/onTearDown is called, it will execute the prepare/clearup sqls
 * and dbUnit setUp/tearDown operation.
 * </p>
 */
public abstract class DbSqlTestCase extends AbstractDependencyInjectionSpringContextTests {

	protected DataSource dataSource;

	public static final String PREPARE_SQL = "Prepare.sql";
	public static final String CLEAR_UP_SQL = "ClearUp.sql";
	public static final String DBUNIT_DATA_XML = "Data.xml";

	/**
	 * Asks the Spring test base to inject protected fields such as dataSource by field name.
	 */
	public DbSqlTestCase() {
		setPopulateProtectedVariables(true);
	}

	public DbSqlTestCase(String testName) {
		super(testName);
		setPopulateProtectedVariables(true);
	}

	/**
	 * Get the config location(s), separated by comma or semicolon.
	 * 
	 * @see AbstractDependencyInjectionSpringContextTests#getConfigLocations()
	 * @return config location(s)
	 */
	protected abstract String getConfigLocation();

	/**
	 * Splits the config location on comma or semicolon, with the blanks around them.
	 * 
	 * @return config locations
	 */
	protected String[] getConfigLocations() {
		String contextLocations = getConfigLocation();
		// Blanks around separators are dropped, so "a.xml , b.xml;c.xml" gives three locations.
		return contextLocations.split("\\s*[,;]\\s*");
	}

	/**
	 * The dbUnit test data file.
	 */
	protected String getTestData() {
		// For a test class FooTest this is "FooTestData.xml", looked up beside the class.
		return getClass().getSimpleName() + DBUNIT_DATA_XML;
	}

	/**
	 * The sql file, or sql text, executed before each test.
	 */
	protected String getPrepareSql() {
		return getClass().getSimpleName() + PREPARE_SQL;
	}

	/**
	 * The sql file, or sql text, executed after each test.
	 */
	protected String getClearUpSql() {
		return getClass().getSimpleName() + CLEAR_UP_SQL;
	}

	/**
	 * Final, so subclasses hook doSetUp instead. The prepare SQL runs before the dbUnit dataset
	 * loads, and doSetUp sees both.
	 */
	protected final void onSetUp() throws Exception {
		super.onSetUp();
		executeIt(getPrepareSql());
		executeDbUnit(getTestData(), getSetUpOperation());
		doSetUp();
	}

	/**
	 * Teardown reverses setup: the dbUnit operation runs first, then the clear-up SQL, then
	 * doTearDown.
	 */
	protected final void onTearDown() throws Exception {
		super.onTearDown();
		executeDbUnit(getTestData(), getTearDownOperation());
		executeIt(getClearUpSql());
		doTearDown();
	}

	protected void doSetUp() {
	}

	protected void doTearDown() {
	}

	private void executeDbUnit(String testDataXml, DatabaseOperation dboperation) throws Exception {

		// A null name or a missing file means the test has no dataset, and nothing runs.
		if (testDataXml == null) {
			return;
		} else {
			ClassPathResource xmlFile = new ClassPathResource(testDataXml, this.getClass());
			if (!xmlFile.exists()) {
				return;
			} else {
				logger.info("Using DbUnit dataset test file: " + testDataXml);
			}
			IDataSet dataSet = new FlatXmlDataSet(xmlFile.getFile());
			IDatabaseConnection connection = null;
			try {
				// The connection is closed in finally even when the operation throws.
				connection = new DatabaseDataSourceConnection(getDataSource());
				logger.info("Executing DbUnit operation: " + dboperation.toString());
				dboperation.execute(connection, dataSet);
			} finally {
				if (connection != null) {
					connection.close();
				}
			}
		}
	}

	/**
	 * Gets the dbUnit operation executed before each test is run , the default
	 * is CLEAN_INSERT.
	 * 
	 * @return DatabaseOperation
	 */
	protected DatabaseOperation getSetUpOperation() throws Exception {
		// CLEAN_INSERT empties every table named in the dataset, then inserts the dataset rows.
		return DatabaseOperation.CLEAN_INSERT;
	}

	/**
	 * Gets the dbUnit operation executed after each test is run, the default
	 * is NONE.
	 * 
	 * @return DatabaseOperation
	 */
	protected DatabaseOperation getTearDownOperation() throws Exception {
		// NONE leaves the loaded rows in place; the clear-up SQL can remove them instead.
		return DatabaseOperation.NONE;
	}

	protected JdbcTemplate getJdbcTemplate() {
		// Builds a new template over the injected data source on each call.
		return new JdbcTemplate(getDataSource());
	}

	private void executeIt(String sqlOrFile) throws Exception {
		if (sqlOrFile == null) {
			return;
		}
		// Only names ending in ".sql" are read as files; any other string runs as SQL text.
		if (sqlOrFile.endsWith(".sql")) {
			executeFile(sqlOrFile);
		} else {
			logger.info("Executing sql directly.");
			executeSql(sqlOrFile);
		}
	}

	/**
	 * Load the specified SQL, found beside the test class or else at the class
	 * path root, and execute it.
	 */
	public void executeFile(String sqlFile) throws FileNotFoundException, IOException {
		// Looks beside the test class first, then at the class path root; if neither exists,
		// nothing runs.
		ClassPathResource resource = new ClassPathResource(sqlFile, getClass());
		if (!resource.exists()) {
			resource = new ClassPathResource(sqlFile);
		}

		if (resource.exists()) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(resource.getFile()));
				StringBuffer sb = new StringBuffer();

				String line;
				while ((line = reader.readLine()) != null) {
					// Line breaks are kept so statements spread over several lines stay apart.
					sb.append(line).append('\n');
				}
				logger.info("Executing sql file : " + sqlFile);
				executeSql(sb.toString());
			} finally {
				if (reader != null) {
					reader.close();
				}
			}
		}
	}

	/**
	 * Execute the specified SQL.
	 */
	public void executeSql(String sql) {
		// Null or blank input does nothing, so an override returning empty text causes no error.
		if (sql == null || sql.trim().length() == 0) {
			return;
		} else {
			// split into single statements on semicolons
			String[] sqls = sql.split(";\\s*");
			logger.debug("Executing sql : " + Arrays.toString(sqls));
			// All statements go as one JDBC batch; "a; b;" gives ["a", "b"] because split drops
			// trailing empty strings.
			getJdbcTemplate().batchUpdate(sqls);
		}
	}

	/**
	 * Returns the dataSource.
	 * 
	 * @return DataSource
	 */
	public DataSource getDataSource() {
		return dataSource;
	}

	/**
	 * Sets the dataSource.
	 * 
	 * @param testDataSource
	 *            The dataSource to set
	 */
	public void setDataSource(DataSource testDataSource) {
		this.dataSource = testDataSource;
	}
}

package velvinor.business;

/**
 * Base test case for ClearUp.sql and Prepare.sql and dbUnit support, you could
 * override the protected getter to set your file name. By default, they will be
 * the same as your test case name.
 */
public abstract class IntegrationTestCase extends DbSqlTestCase {

	/**
	 * Adds nothing to DbSqlTestCase; the default file names also come from there.
	 */
	public IntegrationTestCase() {
		super();
	}

	public IntegrationTestCase(String testName) {
		super(testName);
	}

}

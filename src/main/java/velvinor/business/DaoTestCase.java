package velvinor.business;

/**
 * <p>
 * Base class for DAO integration tests. When onSetUp/onTearDown is called, it
 * will execute the prepare/clearup sqls and dbUnit setUp/tearDown operation.
 * </p>
 */
public abstract class DaoTestCase extends DbSqlTestCase {
	/**
	 * Adds nothing to DbSqlTestCase; all setup and teardown behaviour comes from there.
	 */
	public DaoTestCase() {
		super();
	}

	public DaoTestCase(String name) {
		super(name);
	}

}

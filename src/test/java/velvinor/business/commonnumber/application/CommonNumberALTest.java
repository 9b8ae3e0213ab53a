/*
 * Runs one number-generation test twice through the Enclosed runner. The two nested classes differ
 * only in the Spring context, iBatis or Hibernate, so both stores must behave the same. The test
 * builds a config, draws numbers inside and outside a rolled-back transaction, and checks the
 * upper limit and an unknown name.
 */
package velvinor.business.commonnumber.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

import velvinor.business.commonnumber.exception.CommonNumberException;
import velvinor.business.commonnumber.service.CommonNumber;
import velvinor.business.commonnumber.service.CommonNumberConfigService;

@RunWith(Enclosed.class)
public class CommonNumberALTest {

	@ContextConfiguration({ "/velvinor/business/business-context.xml", "/velvinor/business/ibatis-context.xml" })
	public static class OverIBatis extends Base {
	}

	@ContextConfiguration({ "/velvinor/business/business-context.xml", "/velvinor/business/hibernate-context.xml" })
	public static class OverHibernate extends Base {
	}

	@RunWith(SpringJUnit4ClassRunner.class)
	public abstract static class Base {
		@Autowired
		@Qualifier("velvinor.business.commonnumber.application.CommonNumberAL")
		private CommonNumberAL al;
		@Autowired
		private CommonNumberConfigService configs;
		@Autowired
		private PlatformTransactionManager transactionManager;

		@Test
		public void nextNumbersCommittedInOwnTransaction() throws Exception {
			CommonNumber cn = new CommonNumber();
			cn.setName("order");
			cn.setCurrentNumber("0");
			// Initial 5, step 2, upper limit 9 and length 4 allow exactly 0005, 0007 and 0009.
			cn.setInitialNumber("5");
			cn.setUpperLimit("9");
			cn.setStep(2);
			cn.setFormatLength(4);
			configs.insertCommonNumberConfig(cn);
			assertEquals("0005", al.getCommonNumber("order"));
			final String[] inRolledBack = new String[1];
			// The number drawn here is "0007", and the transaction is then rolled back. The next
			// draw is still "0009", so the increment is expected to be committed apart from the
			// caller's transaction.
			new TransactionTemplate(transactionManager).execute(new TransactionCallbackWithoutResult() {
				protected void doInTransactionWithoutResult(TransactionStatus status) {
					try {
						inRolledBack[0] = al.getCommonNumber("order");
					} catch (CommonNumberException e) {
						// The callback cannot throw the checked CommonNumberException, so it is
						// wrapped to abort the template.
						throw new IllegalStateException(e);
					}
					status.setRollbackOnly();
				}
			});
			assertEquals("0007", inRolledBack[0]);
			assertEquals("0009", al.getCommonNumber("order"));
			// The next draw would pass the limit of 9, so it must fail, and the stored current
			// number stays "9".
			assertFails("order");
			assertEquals("9", configs.loadCommonNumberConfigByName("order").getCurrentNumber());
			// An unknown name must fail in the same way.
			assertFails("nosuch");
		}

		private void assertFails(String name) {
			try {
				al.getCommonNumber(name);
				fail(name);
			} catch (CommonNumberException expected) {
			}
		}
	}
}

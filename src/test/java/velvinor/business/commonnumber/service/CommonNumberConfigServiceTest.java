/*
 * Checks the config service's insert, load, list, update and delete on the iBatis context. It also
 * checks that check() refuses a config with no name or a non-numeric upper limit.
 */
package velvinor.business.commonnumber.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration({ "/velvinor/business/business-context.xml", "/velvinor/business/ibatis-context.xml" })
public class CommonNumberConfigServiceTest {
	@Autowired
	private CommonNumberConfigService service;

	@Test
	public void insertLoadListUpdateDelete() {
		CommonNumber cn = new CommonNumber();
		cn.setName("invoice");
		cn.setCurrentNumber("1");
		cn.setInitialNumber("1");
		cn.setUpperLimit("999");
		cn.setStep(1);
		cn.setFormatLength(3);
		cn.setRemark("invoices");
		assertTrue(cn.check());
		service.insertCommonNumberConfig(cn);

		CommonNumber loaded = service.loadCommonNumberConfigByName("invoice");
		assertEquals("invoices", loaded.getRemark());
		assertEquals("999", loaded.getUpperLimit());
		assertEquals(3, loaded.getFormatLength());
		// contains relies on CommonNumber equality between the inserted object and the loaded
		// ones.
		assertTrue(service.loadAllCommonNumberConfig().contains(cn));

		loaded.setRemark("bills");
		loaded.setStep(5);
		// Updates by name from the loaded copy, and then reloads to see the stored remark and
		// step.
		service.updateCommonNumberConfigByName(loaded);
		loaded = service.loadCommonNumberConfigByName("invoice");
		assertEquals("bills", loaded.getRemark());
		assertEquals(5, loaded.getStep());

		service.deleteCommonNumberConfigByName("invoice");
		assertNull(service.loadCommonNumberConfigByName("invoice"));
		// After the delete, the list must no longer hold an equal config.
		assertFalse(service.loadAllCommonNumberConfig().contains(cn));
	}

	@Test
	public void checkRefusesIncompleteConfig() {
		CommonNumber cn = new CommonNumber();
		cn.setCurrentNumber("1");
		cn.setInitialNumber("1");
		cn.setUpperLimit("9");
		// Fails without a name, passes once a name is set, and fails again for the non-numeric
		// upper limit "a".
		assertFalse(cn.check());
		cn.setName("x");
		assertTrue(cn.check());
		cn.setUpperLimit("a");
		assertFalse(cn.check());
	}
}

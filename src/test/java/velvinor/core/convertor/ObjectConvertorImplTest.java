/*
 * Checks ObjectConvertorImpl.convertor. Null gives null, and an object already of the target type
 * comes back as the same instance. Strings parse to Integer, BigDecimal and java.sql.Date, and a
 * Long becomes its decimal string.
 */
package velvinor.core.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.math.BigDecimal;

import org.junit.Test;

public class ObjectConvertorImplTest {

	@Test
	public void convertsSimpleTypesAndKeepsNullAndSameType() {
		ObjectConvertor convertor = new ObjectConvertorImpl();
		assertNull(convertor.convertor(null, Integer.class));
		StringBuilder sb = new StringBuilder();
		assertSame(sb, convertor.convertor(sb, CharSequence.class));
		assertEquals(Integer.valueOf(12), convertor.convertor("12", Integer.class));
		assertEquals(new BigDecimal("1.5"), convertor.convertor("1.5", BigDecimal.class));
		assertEquals("7", convertor.convertor(Long.valueOf(7), String.class));
		assertEquals(java.sql.Date.valueOf("2020-01-02"), convertor.convertor("2020-01-02", java.sql.Date.class));
	}
}

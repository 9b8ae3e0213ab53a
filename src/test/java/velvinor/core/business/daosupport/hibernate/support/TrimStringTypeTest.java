/*
 * Reads a padded string and a SQL NULL from an unnamed in-memory H2 database and checks that
 * TrimStringType.nullSafeGet trims the first to "x" and returns null for the second.
 */
package velvinor.core.business.daosupport.hibernate.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class TrimStringTypeTest {

	@Test
	public void readsTextTrimmed() throws Exception {
		Connection con = DriverManager.getConnection("jdbc:h2:mem:");
		try {
			ResultSet rs = con.createStatement().executeQuery("SELECT ' x ' S, CAST(NULL AS VARCHAR) N");
			rs.next();
			assertEquals("x", new TrimStringType().nullSafeGet(rs, "S"));
			assertNull(new TrimStringType().nullSafeGet(rs, "N"));
		} finally {
			con.close();
		}
	}
}

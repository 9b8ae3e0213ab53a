/*
 * Checks the version string reported by the Velvinor singleton.
 */
package velvinor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VelvinorTest {

	@Test
	public void reportsTheReleaseVersion() {
		assertEquals("2.1", Velvinor.getInstance().getVersion());
	}
}

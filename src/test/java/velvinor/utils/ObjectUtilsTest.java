/*
 * Checks ObjectUtils on Node trees. Dotted property paths are read and written, missing
 * intermediate beans are created on write, and string values are converted to the property type.
 * It also checks the XML output and that both clone methods make deep copies.
 */
package velvinor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObjectUtilsTest {

	@Test
	public void nestedPropertiesCreateMissingBeansAndConvertStrings() throws Exception {
		Node root = new Node();
		// Reading through a null child yields null rather than an error.
		assertNull(ObjectUtils.getProperty(root, "child.size"));
		// setProperty returns its target. The string "7" becomes int 7 after two child Nodes are
		// created along the path.
		assertSame(root, ObjectUtils.setProperty(root, "7", "child.child.size"));
		assertEquals(7, root.getChild().getChild().getSize());
		assertEquals(7, ObjectUtils.getProperty(root, "child.child.size"));
		// The cast to Object makes overload resolution choose a setProperty that takes an Object
		// value.
		ObjectUtils.setProperty(root, (Object) "leaf", "child.child.name");
		assertEquals("leaf", ObjectUtils.getProperty(root, "child.child.name"));
	}

	@Test
	public void writesXmlAndClones() throws Exception {
		Node root = new Node();
		ObjectUtils.setProperty(root, "3", "child.size");
		assertTrue(ObjectUtils.toXml(root).startsWith("<Node>"));
		Node[] clones = { (Node) ObjectUtils.serializaClone(root), (Node) ObjectUtils.xstreamClone(root) };
		for (Node clone : clones) {
			// A different child instance with the same size shows the copy is deep and not just a
			// new root.
			assertNotSame(root.getChild(), clone.getChild());
			assertEquals(3, clone.getChild().getSize());
		}
		// A list is cloned with xstreamClone as well, and its element keeps size 3.
		assertEquals(3, ((Node) ((List<?>) ObjectUtils.xstreamClone(new ArrayList<Node>(Arrays.asList(root.getChild())))).get(0)).getSize());
	}
}

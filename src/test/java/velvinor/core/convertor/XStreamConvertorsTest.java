/*
 * Runs the XML and JSON XStream convertors through the same checks. With Node listed, the output
 * starts with the short name Node, a round trip keeps the nested child's fields, and the
 * one-argument forms also round trip. Null input, or an empty or null class list, gives an empty
 * string instead of an error.
 */
package velvinor.core.convertor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.thoughtworks.xstream.XStreamException;

import velvinor.utils.Node;

public class XStreamConvertorsTest {

	@Test
	public void convertToXmlAndJsonWithShortNamesAndBack() {
		Node node = new Node();
		node.setName("root");
		node.setChild(new Node());
		node.getChild().setSize(2);
		Class<?>[] parts = { Node.class };
		DataConvertor[] convertors = { new XStreamDataConvertorImpl(), new XStreamJsonDataConvertorImpl() };
		String[] starts = { "<Node>", "{\"Node\":" };
		for (int i = 0; i < convertors.length; i++) {
			DataConvertor c = convertors[i];
			String text = c.o2Xml(node, parts);
			assertTrue(text, text.startsWith(starts[i]));
			Node back = (Node) c.xml2O(text, parts);
			assertEquals("root", back.getName());
			assertEquals(2, back.getChild().getSize());
			assertEquals("root", ((Node) c.xml2O(c.o2Xml(node))).getName());

			assertEquals("", c.o2Xml(null));
			assertEquals("", c.xml2O(null));
			assertEquals("", c.o2Xml(null, parts));
			assertEquals("", c.o2Xml(node, new Class<?>[0]));
			assertEquals("", c.xml2O(null, parts));
			assertEquals("", c.xml2O(text, null));
		}
	}

	@Test
	public void refusesClassesNotListed() {
		DataConvertor[] convertors = { new XStreamDataConvertorImpl(), new XStreamJsonDataConvertorImpl() };
		for (DataConvertor c : convertors) {
			try {
				// The test object's own class is not listed, so reading its serialized form back
				// must throw XStreamException.
				c.xml2O(c.o2Xml(this), new Class<?>[] { Node.class });
				fail("read a class not listed");
			} catch (XStreamException e) {
			}
		}
	}
}

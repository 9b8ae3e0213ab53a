/*
 * Inserts one text through the iBATIS statement Text.insert, checks the stored values with plain
 * JDBC, then reads the row back through Text.select. Columns A and B hold the text's GBK bytes and
 * C and D its UTF-8 bytes, each byte kept as one ISO-8859-1 character. Column E holds its input
 * unchanged. Reading back decodes all four and trims every value.
 */
package velvinor.core.business.daosupport.ibatis.support;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

import velvinor.core.business.daosupport.IBatisPersistenceManager;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("handler-context.xml")
public class StringTypeHandlerTest {

	@Autowired
	private IBatisPersistenceManager ibatisManager;

	@Autowired
	private DataSource handlerDb;

	@Test
	public void textIsStoredAsIso88591AndReadBackTrimmed() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(handlerDb);
		jdbc.execute("CREATE TABLE TEXT (A VARCHAR(64), B VARCHAR(64), C VARCHAR(64), D VARCHAR(64), E VARCHAR(64))");
		String text = "中文 ";
		Map<String, String> row = new HashMap<String, String>();
		for (String column : "abcd".split("")) {
			row.put(column, text);
		}
		row.put("e", " x ");
		ibatisManager.insert("Text.insert", row);

		// Two CJK characters and a space give 5 characters in gbk (2+2+1 bytes) and 7 in utf8
		// (3+3+1), with the trailing space still stored.
		String gbk = new String(text.getBytes("GBK"), "ISO-8859-1");
		String utf8 = new String(text.getBytes("UTF-8"), "ISO-8859-1");
		// queryForMap keeps the row's column order, so the values line up as A to E.
		assertEquals(Arrays.asList(gbk, gbk, utf8, utf8, " x "), new ArrayList<Object>(jdbc.queryForMap("SELECT * FROM TEXT").values()));
		Map<String, String> read = ibatisManager.load("Text.select");
		assertEquals(Arrays.asList("中文", "中文", "中文", "中文", "x"),
				Arrays.asList(read.get("a"), read.get("b"), read.get("c"), read.get("d"), read.get("e")));
	}
}

/*
 * Exercises POIWorkBook built from the sheet descriptions in workbook.xml. It creates a workbook,
 * writes User objects into rows, saves it, reopens the bytes with the same descriptions, and reads
 * cells and objects back. Sheets are looked up by description id, such as "users" or "notes", or
 * by description position. Their places in the file follow each description's index. create() is
 * the shared start: it writes Ann into row 0 and Bob, with null age and active, into row 1.
 */
package velvinor.utils.excel.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import velvinor.utils.excel.Cell;
import velvinor.utils.excel.Row;
import velvinor.utils.excel.Sheet;
import velvinor.utils.excel.exception.DataObjectToRowException;
import velvinor.utils.excel.exception.RowToDataObjectException;

public class POIWorkBookTest {

	/**
	 * The sheet description resource that every test except the temp-file one builds from.
	 */
	private static final URL CONFIG = POIWorkBookTest.class.getResource("/velvinor/utils/excel/workbook.xml");

	/**
	 * A fixed date written into Bob's born cell and expected back unchanged after the save and
	 * reload.
	 */
	private static final Date BORN = new GregorianCalendar(1990, 1, 28).getTime();

	private static User user(String name, Integer age, Boolean active) {
		User u = new User();
		u.setName(name);
		u.setAge(age);
		u.setActive(active);
		return u;
	}

	private POIWorkBook create() throws Exception {
		POIWorkBook wb = new POIWorkBook(CONFIG, "UTF-8");
		Sheet users = wb.getSheet("users");
		users.dataObjectToRow(user("Ann", 30, true), 0);
		users.dataObjectToRow(user("Bob", null, null), 1);
		return wb;
	}

	@Test
	public void createsSheetsAtTheirIndexesAndWritesDataObjects() throws Exception {
		POIWorkBook wb = create();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		wb.write(out);
		HSSFWorkbook h = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray()));
		// The descriptions place Users at index 1 and Notes at 3. The gaps are filled with sheets
		// named "Sheet" plus their one-based position, which makes four sheets.
		assertEquals(4, h.getNumberOfSheets());
		String[] names = { "Sheet1", "Users", "Sheet3", "Notes" };
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], h.getSheetName(i));
		HSSFRow ann = h.getSheet("Users").getRow(0);
		assertEquals("Ann", ann.getCell(0).getStringCellValue());
		// Every value is written as text: age 30 becomes "30", the null born becomes "", and true
		// becomes "true".
		assertEquals("30", ann.getCell(1).getStringCellValue());
		assertEquals("", ann.getCell(2).getStringCellValue());
		assertEquals("true", ann.getCell(3).getStringCellValue());
		assertEquals("Bob", h.getSheet("Users").getRow(1).getCell(0).getStringCellValue());
		// Only the two written rows exist physically in the sheet.
		assertEquals(2, h.getSheet("Users").getPhysicalNumberOfRows());
	}

	@Test
	public void readsCellsAndDataObjectsBack() throws Exception {
		POIWorkBook created = create();
		Row bob = created.getSheet("users").getRow(1);
		((POICell) bob.getCell("age")).getPOICell().setCellValue(41);
		((POICell) bob.getCell("born")).getPOICell().setCellValue(BORN);
		((POICell) bob.getCell("active")).getPOICell().setCellValue(false);
		// Renaming the Notes sheet in the file checks that reopening still binds the sheet through
		// its description index and not its name.
		created.getHSSFWorkBook().setSheetName(3, "Renamed");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		created.write(out);

		// This constructor binds the sheets already in the stream to the same descriptions instead
		// of creating new ones.
		POIWorkBook wb = new POIWorkBook(new ByteArrayInputStream(out.toByteArray()), CONFIG, "UTF-8");
		Sheet users = wb.getSheet("users");
		assertSame(wb.getHSSFWorkBook().getSheetAt(1), ((POISheet) users).getHSSFSheet());
		// getSheet(1) takes the second description, whose sheet sits at file index 3 rather than
		// at file sheet 1.
		assertSame(wb.getHSSFWorkBook().getSheetAt(3), ((POISheet) wb.getSheet(1)).getHSSFSheet());
		assertEquals(2, users.getTotalRows());

		Row row = users.getRow(1);
		assertEquals("Bob", row.getCell("name").getStringData());
		// Numeric data comes back as BigDecimal, so it is compared with compareTo, which ignores
		// scale.
		assertEquals(0, new BigDecimal(41).compareTo(row.getCell("age").getNumericData()));
		assertEquals(BORN, row.getCell("born").getDateData());
		assertEquals(Boolean.FALSE, row.getCell("active").getBooleanData());
		// A column name that is not in the description gives null instead of a cell.
		assertNull(row.getCell("unknown"));
		// A cell that was written but is blank counts as empty yet not null. A cell of a row that
		// was never written, such as row 5, is both null and empty, and its string data is null.
		Cell blank = users.getRow(0).getCell("born");
		assertTrue(blank.isEmpty());
		assertFalse(blank.isNull());
		Cell missing = users.getRow(5).getCell("name");
		// getRow on a row that does not exist still returns a Row that carries the requested
		// number.
		assertEquals(5, users.getRow(5).getRowNumber());
		assertTrue(missing.isNull());
		assertTrue(missing.isEmpty());
		assertNull(missing.getStringData());

		// The object is filled column by column from the description, and the blank born cell
		// gives a null Date.
		User ann = users.rowToDataObject(0, User.class);
		assertEquals("Ann", ann.getName());
		assertEquals(Integer.valueOf(30), ann.getAge());
		assertNull(ann.getBorn());
		assertEquals(Boolean.TRUE, ann.getActive());
		User b = users.rowToDataObject(1, User.class);
		assertEquals(Integer.valueOf(41), b.getAge());
		assertEquals(BORN, b.getBorn());
		assertEquals(Boolean.FALSE, b.getActive());
		b.setName("Cy");
		// Writing Bob's object, renamed Cy, into row 2 and reading it back shows the date survives
		// the trip from object to row and back.
		users.dataObjectToRow(b, 2);
		assertEquals(BORN, users.rowToDataObject(2, User.class).getBorn());
	}

	@Test
	public void createsSheetWithoutNameByItsIndex() throws Exception {
		// A minimal description with one unnamed sheet, id s at index 1. It is written to a temp
		// file because the constructor takes a URL.
		File f = File.createTempFile("workbook", ".xml");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write("<WorkbookDescription><sheets><SheetDescription><id>s</id><index>1</index>"
				+ "</SheetDescription></sheets></WorkbookDescription>");
		w.close();
		POIWorkBook wb = new POIWorkBook(f.toURI().toURL(), "UTF-8");
		// Without a name the sheet is called "Sheet" plus its one-based position, here "Sheet2".
		assertEquals("Sheet2", wb.getHSSFWorkBook().getSheetName(1));
		assertSame(wb.getHSSFWorkBook().getSheetAt(1), ((POISheet) wb.getSheet("s")).getHSSFSheet());
	}

	@Test
	public void failsOnPropertiesTheObjectsLack() throws Exception {
		POIWorkBook wb = create();
		try {
			// The notes sheet's columns refer to properties that User lacks, so writing fails with
			// a NoSuchMethodException as the cause.
			wb.getSheet("notes").dataObjectToRow(user("Ann", 30, true), 0);
			fail();
		} catch (DataObjectToRowException e) {
			assertTrue(e.getCause() instanceof NoSuchMethodException);
		}
		try {
			// Date has no name property, and the failure message quotes the column 'name'.
			wb.getSheet("users").rowToDataObject(0, Date.class);
			fail();
		} catch (RowToDataObjectException e) {
			assertTrue(e.getMessage().contains("'name'"));
		}
	}
}

/*
 * Implements the workbook abstraction over an HSSF (.xls) workbook whose sheets are described by a
 * configuration file loaded through init. One constructor parses an existing workbook from a
 * stream. The other builds an empty workbook laid out to match the configured sheets. Sheets are
 * found by configured id, and a description's name takes precedence over its index when locating
 * the HSSF sheet. write streams the current workbook out.
 */
package velvinor.utils.excel.poi;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import velvinor.core.configuration.exception.ConfigurationException;
import velvinor.utils.excel.AbstractWorkbook;
import velvinor.utils.excel.Sheet;
import velvinor.utils.excel.config.SheetDescription;

public class POIWorkBook extends AbstractWorkbook {

	
	private HSSFWorkbook workbook;
			
	/**
	 * Reads an existing workbook from the given stream.
	 */
	public POIWorkBook(InputStream excel, URL configFile, String charSet) throws ConfigurationException, IOException {
		super();
		// The configuration is loaded before the stream is parsed, so a bad configuration fails
		// without reading the stream.
		this.init(configFile, charSet);
		POIFSFileSystem fs = new POIFSFileSystem (excel);
		workbook = new HSSFWorkbook(fs);	
	}		
			
	/**
	 * Creates a new workbook with the sheets from the configuration.
	 */
	public POIWorkBook(URL configFile, String charSet) throws ConfigurationException  {
		super();
		this.init(configFile, charSet);
		this.createWorkBook();
		
	}


	/**
	 * Returns null when no sheet list is configured or no description has this id; id must not be
	 * null.
	 */
	public Sheet getSheet(String id) {
		POISheet result = null;
		if (this.getDescription().getSheets() == null)
			return null;
		for (int i = 0; i < this.getDescription().getSheets().size(); i++) {
			SheetDescription sd = this.getDescription().getSheets().get (i);
			if (id.equals(sd.getId())) {
				HSSFSheet sheet = null;
				// A configured name is tried first, and an empty or unmatched name falls back to
				// the configured index.
				if ((sd.getName() != null) && (!"".equals(sd.getName()))) {
					sheet = workbook.getSheet(sd.getName());
				} 
				if (sheet == null) {
					sheet = workbook.getSheetAt(sd.getIndex());
				}
				result = new POISheet(sheet, sd);
				break;
			}
		}
		return result;
	}
	
	public HSSFWorkbook getHSSFWorkBook () {
		return this.workbook;
	}


	public Sheet getSheet(int index) {
		// The index counts entries in the configured sheet list, not sheets in the workbook, so
		// sheets without a description cannot be reached here.
		SheetDescription sheetDes = this.getDescription().getSheets().get (index);
		return this.getSheet(sheetDes.getId());
	}


	public int getTotalSheet() {
		return this.getDescription().getSheets().size();
	}
	
	private void createWorkBook () {
		this.workbook= new HSSFWorkbook();
		if (this.getDescription().getSheets() != null) {
			int currentSheetIndex = 0;
			// Descriptions must come in ascending index order. With sheets configured at indexes 0
			// and 3, the loop creates the first configured sheet, then Sheet2 and Sheet3 to fill
			// indexes 1 and 2, then the second configured sheet, which is named Sheet4 if it has
			// no name. A description whose index is lower than an earlier one gets no gap sheets
			// and is simply appended.
			for (SheetDescription sd : this.getDescription().getSheets()) {
				// fill gaps before the configured index with default sheets
				for (int i=currentSheetIndex; i < sd.getIndex(); i++) {
					this.workbook.createSheet("Sheet" + (i+1));
				}
				this.workbook.createSheet((sd.getName() != null) && (!"".equals(sd.getName())) ? sd.getName() : "Sheet" + (sd.getIndex() + 1));
				currentSheetIndex = sd.getIndex() + 1;
			}
		}
	}


	public void write(OutputStream os) throws IOException {
		this.workbook.write(os);
	}
}

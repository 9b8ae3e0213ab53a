package velvinor.utils.excel;

import java.net.URL;

import org.springframework.core.io.UrlResource;

import velvinor.core.configuration.exception.ConfigurationException;
import velvinor.core.configuration.xstream.impl.XStreamConfigImpl;
import velvinor.utils.excel.config.ColumnDescription;
import velvinor.utils.excel.config.SheetDescription;
import velvinor.utils.excel.config.WorkbookDescription;

/**
 * Base of the workbooks: reads the workbook description (sheets and their
 * columns) from an XStream configuration file.
 */
public abstract class AbstractWorkbook {

	private WorkbookDescription description;

	/**
	 * Reads the workbook description.
	 * 
	 * @param configFile
	 *            the configuration file
	 * @param charSet
	 *            the charset of the configuration file
	 * @throws ConfigurationException
	 *             if the file cannot be read
	 */
	protected void init(URL configFile, String charSet) throws ConfigurationException {
		XStreamConfigImpl config = new XStreamConfigImpl(new UrlResource(configFile), charSet);
		this.description = (WorkbookDescription) config.getConfigObject(new Class[] { WorkbookDescription.class,
				SheetDescription.class, ColumnDescription.class });
	}

	/**
	 * @return the workbook description
	 */
	public WorkbookDescription getDescription() {
		return description;
	}
}

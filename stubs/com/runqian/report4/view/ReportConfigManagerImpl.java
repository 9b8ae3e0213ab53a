/*
 * Stand-in for the RunQian Report 4 engine (not distributed here): reads a
 * report config XML whose init parameters are given as
 *   <reportConfig>
 *     <config><name>license</name><value>...</value></config>
 *     <config><name>reportFileHome</name><value>...</value></config>
 *   </reportConfig>
 * (every <config> element with a <name> and a <value>; text is trimmed).
 */
package com.runqian.report4.view;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in report config manager (one instance).
 */
public class ReportConfigManagerImpl implements IReportConfigManager {

	private static ReportConfigManagerImpl instance = new ReportConfigManagerImpl();

	private ReportConfigModel model = new ReportConfigModel(new HashMap<String, String>());

	/**
	 * @return the report config manager
	 */
	public static ReportConfigManagerImpl getInstance() {
		return instance;
	}

	/**
	 * Reads the init parameters of a report config XML.
	 * @param in the XML
	 * @throws Exception if it cannot be parsed
	 */
	public void setInputStream(InputStream in) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		Map<String, String> params = new HashMap<String, String>();
		NodeList configs = doc.getElementsByTagName("config");
		for (int i = 0; i < configs.getLength(); i++) {
			Element config = (Element) configs.item(i);
			NodeList names = config.getElementsByTagName("name");
			NodeList values = config.getElementsByTagName("value");
			if (names.getLength() > 0 && values.getLength() > 0) {
				params.put(names.item(0).getTextContent().trim(), values.item(0).getTextContent().trim());
			}
		}
		model = new ReportConfigModel(params);
	}

	/**
	 * @return the model of the config read last
	 */
	public ReportConfigModel getReportConfigModel() {
		return model;
	}

	/**
	 * @param name parameter name
	 * @return its value, null if not given
	 */
	public String getInitParameter(String name) {
		return model.initParameters.get(name);
	}
}

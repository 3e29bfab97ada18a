/*
 * Parses an XML file into a map from each element's "name" attribute to its "value" attribute.
 * Every descendant of the root is visited in document order, but not the root itself; e.g.
 * <map><string name="a" value="1"/></map> gives {a=1}.
 */
package com.calbevex.assistivetouch.pink.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XmlMapReader {

	public static HashMap<String, String> readXmlStrings(String file){
		// This map is returned on every path, so a missing or unparsable file gives an empty map,
		// never null.
		HashMap<String, String> resultMap = new HashMap<String, String>();
		
		File xmlFile = new File(file);
		if(!xmlFile.exists()){
			return resultMap;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// 禁止 DOCTYPE，防止外部实体注入；解析器不支持时沿用默认设置
		try {
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
		}
		factory.setExpandEntityReferences(false);
		
		InputStream is = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			is = new FileInputStream(xmlFile);

			Document dom = builder.parse(is);

			Element root = dom.getDocumentElement();

			NodeList items = root.getElementsByTagName("*");

			for (int i = 0; i < items.getLength(); i++) {
				Element item = (Element) items.item(i);

				// A missing attribute reads as the empty string, and a repeated name keeps the
				// last value seen.
				resultMap.put(item.getAttribute("name"),
						item.getAttribute("value"));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return resultMap;
	}
}

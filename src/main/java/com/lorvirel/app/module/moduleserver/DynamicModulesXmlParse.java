/*
 * Parses a module version XML stream with SAX into one ModuleVersion, taking its version attribute
 * from the modulesVersion element and one string from each known child element. The handler keeps
 * the name of the last opened element and its accumulated text. When an element closes right after
 * it was opened, its text goes to the field chosen by its name, and unknown names are ignored.
 * parse returns null if no modulesVersion element appears.
 */
package com.lorvirel.app.module.moduleserver;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.module.entity.ModuleVersion;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析自定义模块版本配置 包括全部模块
 */
public class DynamicModulesXmlParse {

	/**
	 * 
	 * @param is
	 *            xml输入流
	 * @return 模块版本信息
	 * @throws Exception
	 *             抛出异常
	 */
	public ModuleVersion parse(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		ModuleVersionHandler handler = new ModuleVersionHandler();
		parser.parse(is, handler);
		// Example: for <modulesVersion version="2"><homeProduct>7</homeProduct></modulesVersion>
		// the result has version "2" and homeProduct "7".
		return handler.moduleVersion;
	}

	private class ModuleVersionHandler extends DefaultHandler {
		private ModuleVersion moduleVersion = null;
		private String preTag = null;
		
		String content = "";

		@Override
		public void startDocument() throws SAXException {

		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (qName.equals("modulesVersion")) {
				moduleVersion = new ModuleVersion();
				// A second modulesVersion element would replace the object and drop the fields set
				// before it.
				moduleVersion.setVersion(attributes.getValue("version"));
			}
			preTag = qName;
			content = "";
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// SAX may deliver one text node in several chunks, so text is appended rather than
			// replaced. The text is never trimmed, so <homeProduct> 7 </homeProduct> stores " 7 ".
			content = content + new String(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// preTag is non-null only when no element has closed since the last start, so only
			// leaf elements reach the switch.
			if (preTag != null) {
				LorviRelLog.logError(" modules preTag=" + preTag);
				LorviRelLog.logError(" modules values=" + content);
				switch (preTag) {
				case "welcomeAdFiles":
					moduleVersion.setWelcomeAdFiles(content);
					break;
					case "popupScreenAd":
							moduleVersion.setPopupScreenAd(content);
						break;
					case "salemanAlert":
							moduleVersion.setSalemanAlert(content);
						break;
					case "commonActivity":
							moduleVersion.setCommonActivity(content);
						break;
					case "homeTopBanner":
							moduleVersion.setHomeTopBanner(content);
						break;
					case "homeProduct":
							moduleVersion.setHomeProduct(content);
						break;
					case "homeHotProduct":
							moduleVersion.setHomeHotProduct(content);
						break;
					case "homeBtmBanner":
							moduleVersion.setHomeBtmBanner(content);
						break;
					case "messageActivity":
							moduleVersion.setMessageActivity(content);
						break;
					case "serverItems":
							moduleVersion.setServerItems(content);
						break;
					case "agentServiceItem":
							moduleVersion.setAgentServiceItem(content);
						break;
					case "peopleExclusiveService":
							moduleVersion.setPeopleExclusiveService(content);
						break;
					case "healthTopBanner":
							moduleVersion.setHealthTopBanner(content);
						break;
					case "healthFourGrid":
							moduleVersion.setHealthFourGrid(content);
						break;
					case "healthBotmFiles":
							moduleVersion.setHealthBotmFiles(content);
						break;
					case "healthTestItems":
							moduleVersion.setHealthTestItems(content);
						break;
					case "healthScrollText":
						moduleVersion.setHealthScrollText(content);
						break;
					case "conductItems":
							moduleVersion.setConductItems(content);
						break;
					case "memberItems":
								moduleVersion.setMemberItems(content);
						break;
				}
			}
			// Clearing preTag here stops a parent's close from storing text that follows its last
			// child, such as the whitespace before </modulesVersion>.
			preTag = null;
		}
	}
}

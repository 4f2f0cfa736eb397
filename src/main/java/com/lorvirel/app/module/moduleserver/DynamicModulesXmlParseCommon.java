/*
 * Parses a module configuration XML stream with SAX into a list of SubModule objects, each holding
 * title fields and a list of Module entries. Elements nest as subType, then content, then module.
 * Opening each of these creates the object for that level, and closing it attaches the object to
 * the level above. Leaf elements are routed by name to the current SubModule or Module, using the
 * same last-opened-tag rule as the version parser.
 */
package com.lorvirel.app.module.moduleserver;

import com.lorvirel.app.module.entity.Module;
import com.lorvirel.app.module.entity.SubModule;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析自定义模块配置 包括全部模块
 */
public class DynamicModulesXmlParseCommon {

	/**
	 * 
	 * @param is
	 *            xml输入流
	 * @return 集合
	 * @throws Exception
	 *             抛出异常
	 */
	public Vector<SubModule> parse(InputStream is) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		ModuleVersionHandler handler = new ModuleVersionHandler();
		parser.parse(is, handler);
		// Example: <subType
		// name="s"><titleName>T</titleName><content><module><moduleName>m</moduleName></module></content></subType>
		// yields one SubModule named "s" with title "T" and one Module named "m".
		return handler.subModules;
	}

	private class ModuleVersionHandler extends DefaultHandler {
		private Vector<SubModule> subModules = null;
		private Vector<Module> modules = null;
		private SubModule subModule = null;
		private Module module = null;
		private String preTag = null;
		
		String content = "";

		@Override
		public void startDocument() throws SAXException {
            // Creating the list here makes parse return an empty list, not null, for a document
            // with no subType.
            subModules = new Vector<SubModule>();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if (qName.equals("subType")) {
				subModule = new SubModule();
				subModule.setSubModuleName(attributes.getValue("name"));
			}else if (qName.equals("content")) {
				// A second content element inside the same subType starts a new list, and that
				// list replaces the first when it closes.
				modules = new Vector<>();
			}else if (qName.equals("module")) {
				module = new Module();
			}
			preTag = qName;
			content = "";
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			content = content + new String(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if (preTag != null) {
				// Title tags write to the current subModule and module tags to the current module,
				// so each must appear inside its parent element.
				switch (preTag) {
				case "titleName":
					subModule.setTitleName(content);
					break;
				case "titlePicUrl":
					subModule.setTitlePicUrl(content);
					break;
				case "titlePicByte":
					subModule.setTitlePicByte(content);
					break;
				case "titlePicWidth":
					subModule.setTitlePicWidth(content);
					break;
				case "titlePicHeight":
					subModule.setTitlePicHeight(content);
					break;

				case "moduleName":
					module.setModuleName(content);
					break;
				case "moduleDesc":
					module.setModuleDesc(content);
					break;
				case "moduleIconUrl":
					module.setModuleIconUrl(content);
					break;
				case "moduleIconWidth":
					module.setModuleIconWidth(content);
					break;
				case "moduleIconHeight":
					module.setModuleIconHeight(content);
					break;
				case "moduleReserve1":
					module.setModuleReserve1(content);
					break;
				case "moduleReserve2":
					module.setModuleReserve2(content);
					break;
				case "moduleReserve3":
					module.setModuleReserve3(content);
					break;
				case "moduleIconByte":
					module.setModuleIconByte(content);
					break;
				case "moduleRunType":
					module.setModuleRunType(content);
					break;
				case "moduleRunUrl":
					module.setModuleRunUrl(content);
					break;
				case "moduleNeedLogin":
					// content starts as "" and only grows, so it is never null here. Blank text
					// falls back to 1; non-numeric text makes parseInt throw NumberFormatException,
					// which ends the whole parse.
					module.setModuleNeedLogin(content != null && !content.trim().isEmpty() ? Integer.parseInt(content.trim()) : 1);
					break;
				case "moduleCode":
					module.setModuleCode(content);
					break;
				case "moduleOrder":
					    // Same rule as moduleNeedLogin: blank text defaults to 1, and non-numeric
					    // text throws.
					    module.setModuleOrder(content != null && !content.trim().isEmpty() ? Integer.parseInt(content.trim()) : 1);
					break;
				case "moduleOther":
					module.setModuleOther(content);
					break;
					case "moduleShowTitle":
						module.setModuleShowTitle(content);
						break;
					case "moduleSellTime":
						module.setModuleSellTime(content);
						break;
					case "moduleSellCounts":
						module.setModuleSellCounts(content);
						break;
					case "moduleId":
						module.setModuleId(content);
						break;
				}
			}
			// These checks use the closing qName rather than preTag, so containers are attached
			// even though preTag is already null when they close. They run inner to outer: module
			// into modules, modules into subModule, subModule into the result.
			if ("module".equals(qName)) {
				modules.addElement(module);
				module = null;
			}
			if ("content".equals(qName)) {
				subModule.setModuleList(modules);
				modules = null;
			}
			if ("subType".equals(qName)) {
				subModules.add(subModule);
				subModule = null;
			}
			preTag = null;
		}

	}
}

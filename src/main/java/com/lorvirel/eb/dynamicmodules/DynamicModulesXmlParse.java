/*
 * Reads a dynamic-modules XML stream with SAX and builds a DynamicModules from the module list,
 * the version and the payUrl. parse makes a new MyHandler for each call and runs the stream
 * through it. It then reads the handler's results, so the handler's state lasts only for that
 * call. Within the handler, startElement opens a module and records the current tag, characters
 * gathers that tag's text, and endElement copies the text into the open module and adds each
 * finished module to the list.
 */
package com.lorvirel.eb.dynamicmodules;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DynamicModulesXmlParse {

	/**
	 * Any parse error goes straight to the caller with no partial result, including a
	 * NumberFormatException from a numeric field that is not an integer.
	 */
	public DynamicModules parse(InputStream is)throws Exception{
		SAXParserFactory factory = SAXParserFactory.newInstance();  
		// 禁止解析外部实体（不支持该特性的解析器保持原样）
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ignored) {
		}
		SAXParser parser = factory.newSAXParser();  
		MyHandler handler = new MyHandler();  
		//解析文件
		parser.parse(is, handler); 

		DynamicModules modules = new DynamicModules(handler.getModules(),handler.getVersion(),handler.getPayUrl());
		return 	modules;
	}

	private class MyHandler extends DefaultHandler {

		private Vector<DynamicModule> modules = null;
		private DynamicModule module = null;
		private String preTag = null;//作用是记录解析时的上一个节点名称
		private String version;
		private String payUrl;
		
		public Vector<DynamicModule> getModules(){
			return this.modules;
		}
		
		public String getVersion(){
			return this.version;
		}
		
		public String getPayUrl(){
			return this.payUrl;
		}
		
		@Override  
		public void startDocument() throws SAXException {  
			//解析开始
			modules = new Vector<DynamicModule>();  
			version = "0";
			payUrl = null;
		}  
		/**
		 * Holds the text of the current element. startElement resets it, and characters appends to
		 * it because SAX may split one text run over several calls.
		 */
		String content = "";

		@Override  
		public void startElement(String uri, String localName, String qName,  
				Attributes attributes) throws SAXException { 
			if(qName.equals("modules")){
				// If an attribute is missing, getValue yields null and replaces the "0" default
				// set in startDocument. Without a modules element, the version stays "0".
				version = attributes.getValue("version");
				payUrl = attributes.getValue("payUrl");
			}else if(qName.equals("module") ){
				String value = attributes.getValue("needLogin");
				// A missing needLogin means 0, needLogin="1" gives 1, and text that is not an
				// integer throws.
				int needLogin = 0;
				if(value != null){
					needLogin = Integer.parseInt(value);
				}
				module = new DynamicModule(needLogin);
			}
			this.preTag = qName;//将正在解析的节点名称赋给preTag 
			content="";
		}  
		
		@Override  
		public void characters(char[] ch, int start, int length)  
				throws SAXException {  
			String content = this.content;
			this.content = content + new String(ch,start,length);
		}  

		@Override  
		public void endElement(String uri, String localName, String qName) 
				throws SAXException { 

			// preTag is cleared after every end tag, so only an element with no child elements
			// still has its own name here. When a parent such as module closes, preTag is null and
			// the parent's whitespace text is dropped.
			if(preTag!=null){  
				if(preTag.equals("moduleName")){  
					module.setModuleName(content); 
				}else if(preTag.equals("moduleIcon")){  
					module.setModuleIcon(content); 
				}else if(preTag.equals("moduleIconUrl")){  
					module.setModuleIconUrl(content); 
				}else if(preTag.equals("moduleCode")){ 
					module.setModuleCode(content); 
				}else if(preTag.equals("moduleRunType")){ 
					module.setModuleRunType(content); 
				}else if(preTag.equals("moduleDesc")){ 
					module.setModuleDesc(content); 
				}else if(preTag.equals("moduleVersion")){ 
					// content is the raw text, so surrounding whitespace such as " 3 " makes
					// parseInt throw.
					module.setModuleVersion(Integer.parseInt(content));
				}else if(preTag.equals("moduleDownloadUrl")){ 
					module.setModuleDownloadUrl(content);
				}else if(preTag.equals("moduleType")){ 
					module.setModuleType(content);
				}else if(preTag.equals("moduleStatus")){ 
					module.setModuleStatus(Integer.parseInt(content));
				}else if(preTag.equals("moduleShow")){ 
				     module.setModuleShow((Integer.parseInt(content)));
				}else if(preTag.equals("modulePayUrl")){ 
				     module.setModulePayUrl((content));
				}
			}
			
			if ("module".equals(qName)) {  
				//如果遍历到了一个module结点,将module对象添加到集合之中  
				modules.addElement(module);  
				module = null;  
			}   
			preTag = null;
		}
	}
}

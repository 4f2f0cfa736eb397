/*
 * Edits the moduleShow values in the stored module XML files through DOM. load parses a file into
 * a Document, a public method rewrites moduleShow text nodes in place, and doc2XmlFile writes the
 * whole Document back to the same path. The local-file method sets one module's flag. The
 * server-file method copies each local module's flag onto the server module with the same
 * moduleCode. Both expect a root whose element children each hold moduleCode and moduleShow child
 * elements that contain text.
 */
package com.lorvirel.eb.dynamicmodules;

import android.util.Log;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DynamicModulesXmlUpdate {
	
	/**
	 * Returns false and prints the stack trace if the transform or the write fails, and true
	 * otherwise.
	 */
	private static boolean doc2XmlFile(Document document, String filename) {   
		        boolean flag = true;   
		try {   
			TransformerFactory tFactory = TransformerFactory.newInstance();   
			Transformer transformer = tFactory.newTransformer();   
			DOMSource source = new DOMSource(document);   
			StreamResult result = new StreamResult(new File(filename));   
			transformer.transform(source, result);   
		} catch (Exception ex) {   
			flag = false;   
			ex.printStackTrace();   
		}   
		return flag;   
	}   

	/**
	 * Returns null on any read or parse failure, and both callers then return without writing.
	 */
	private static Document load(String filename) {   
		Document document = null;   
		try {   
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();   
			// 禁止解析外部实体（不支持该特性的解析器保持原样）
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception ignored) {
			}
			DocumentBuilder builder = factory.newDocumentBuilder();   
			document = builder.parse(new File(filename));   
			document.normalize();   
		} catch (Exception ex) {   
			ex.printStackTrace();   
		}   
		return document;   
	}   
	
	public static void modulesXmlUpdateShowStatus(DynamicModule module,int show) {

			String xmlPath = DynamicModulesFileManager.getDynamicModulesXmlPath();
		    Document document = load(xmlPath);
		    if (document == null) {
		    	return;
		    }
			// 获取文档元素
			Node modules = document.getDocumentElement();
			Log.i("sion", "Node modules="+modules.getNodeName());
			if (modules.hasChildNodes()) {
				NodeList modulesNodes = modules.getChildNodes();
				Log.i("sion", "modulesNodes.getLength()="+modulesNodes.getLength());
				// The root's children include whitespace text nodes, whose child lists are empty,
				// so the inner loop does nothing for them.
				for (int i = 0; i < modulesNodes.getLength(); i++) {
					Node moduleNodes = modulesNodes.item(i);
					NodeList modulesParmsNodes = moduleNodes.getChildNodes();
					Log.i("sion", "moduleNodes.getLength()="+modulesParmsNodes.getLength());
				    for(int j=0;j<modulesParmsNodes.getLength();j++){
				    	 Node m = modulesParmsNodes.item(j);
				    	 if(m.getNodeType() == Node.ELEMENT_NODE && 
				    			 m.getNodeName().equals("moduleCode")){
				    		 String moduleCode = m.getFirstChild().getNodeValue();
				    		 // 不是要修改的模块，跳过其余节点
				    		 if(!moduleCode.equals(module.moduleCode)){
				    			 // The break only skips siblings that come after moduleCode, so
				    			 // this relies on moduleCode coming before moduleShow inside each
				    			 // module.
				    			 break;
				    		 }
				    	 }
				    	 
				    	 if(m.getNodeType() == Node.ELEMENT_NODE && 
				    			 m.getNodeName().equals("moduleShow")){
				    		 // Assumes moduleShow already has a text child; a show of 1 writes
				    		 // "1".
				    		 m.getFirstChild().setNodeValue(""+show);
				    	 }
				    	  
					 }
				}
			}
		
		doc2XmlFile(document,xmlPath);
	}
	
	public static void modulesSeverXmlUpdateShowStatus(Vector<DynamicModule> LocalModules) {
		// A null or empty list returns before the server file is read or rewritten.
		if(LocalModules == null || LocalModules.size() == 0){
			return;
		}
			String xmlPath = DynamicModulesFileManager.getDynamicModulesServerXmlPath();
		    Document document = load(xmlPath);
		    if (document == null) {
		    	return;
		    }
			// 获取文档元素
			Node modules = document.getDocumentElement();
			Log.i("sion", "Node modules="+modules.getNodeName());
			if (modules.hasChildNodes()) {
				NodeList modulesNodes = modules.getChildNodes();
				Log.i("sion", "modulesNodes.getLength()="+modulesNodes.getLength());
				for (int i = 0; i < modulesNodes.getLength(); i++) {
					Node moduleNodes = modulesNodes.item(i);
					NodeList modulesParmsNodes = moduleNodes.getChildNodes();
					Log.i("sion", "moduleNodes.getLength()="+modulesParmsNodes.getLength());
					// Reset for each module, so a server module with no local match keeps its
					// moduleShow. For example, server code "a" with a local "a" whose show is 0
					// writes "0".
					int show = -1;
				    for(int j=0;j<modulesParmsNodes.getLength();j++){
				    	 Node m = modulesParmsNodes.item(j);
				    	 if(m.getNodeType() == Node.ELEMENT_NODE && 
				    			 m.getNodeName().equals("moduleCode")){
				    		 String moduleCode = m.getFirstChild().getNodeValue();
				    		 for(int k=0;k<LocalModules.size();k++){
					    		 DynamicModule module = LocalModules.elementAt(k);
					    		 if(moduleCode.equals(module.moduleCode)){
					    			 show = module.getModuleShow();
					    			 break;
					    		 }
				    		 }
				    	 }
				    	 
				    	 if(m.getNodeType() == Node.ELEMENT_NODE && 
				    			 m.getNodeName().equals("moduleShow") && show != -1){
				    		 m.getFirstChild().setNodeValue(""+show);
				    	 }
					 }
				}
			}
		
		doc2XmlFile(document,xmlPath);
	}
	
}

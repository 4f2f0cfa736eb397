/*
 * Loads an XML file into a DOM Document and walks it recursively, logging element names and the
 * first-child value of childless elements. A private helper can serialize a Document back to a
 * file. load and doc2XmlFile print and swallow any exception, signalling failure with a null
 * Document and a false result respectively.
 */
package com.lorvirel.app.module.moduleserver;

import com.lorvirel.app.common.utils.LorviRelLog;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * 更新XML显示状态
 */
public class DynamicModulesXmlUpdate {

	/** 转换数据到XML中 **/

	/**
	 * 把Document对象写到File中去 把对xml文档的修改更新到对应的xml文档中
	 * 
	 * @param document
	 *            (Document) 文档对象
	 * @param path
	 *            (String) xml文件存放路径
	 * @return (boolean)
	 */
	private static boolean doc2XmlFile(Document document, String path) {

		File f = null;

		try {

			TransformerFactory tf = TransformerFactory.newInstance();

			Transformer transformer = tf.newTransformer();

			f = new File(path);

			DOMSource source = new DOMSource(document);

			StreamResult result = new StreamResult(f);

			// A Transformer from newTransformer() with no stylesheet copies the DOM unchanged into
			// the file.
			transformer.transform(source, result);

			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/** 解析XML文件 **/

	/**
	 * 加载xml文件
	 * 
	 * @param filePath
	 *            (String)
	 * @return (Document)
	 */
	private static Document load(String filePath) {

		Document document = null;

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();

			/**
			 * 含有xml文档的xml文件
			 */
			File f = new File(filePath);

			document = builder.parse(f);

			// normalize merges adjacent text nodes, so each element's text is held as a single
			// node.
			document.normalize();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return document;
	}

	public static void modulesSeverXmlUpdateShowStatus(String filePath) {
		Document document = load(filePath);
		Node modulesNodes = document.getDocumentElement();
		LorviRelLog.logError(" modules Node modules="+modulesNodes.getNodeName());
		getNode(modulesNodes);
	}

	public static void getNode(Node rootElement){
		if (rootElement.hasChildNodes()) {
			// A node with children only recurses, logging its own name once per child. An element
			// holding text takes this branch because its text is a child node. That text node has
			// no children and is not an element, so it logs nothing.
			for (int i = 0; i < rootElement.getChildNodes().getLength(); i++) {
				LorviRelLog.logError(" modules moduleNodes.getNodeName="+rootElement.getNodeName());
				getNode(rootElement.getChildNodes().item(i));
			}

		} else if (rootElement.getNodeType() == Node.ELEMENT_NODE){
			LorviRelLog.logError(" modules moduleNodes.getNodeName="+rootElement.getNodeName());
			// 此分支中的元素没有子节点，getFirstChild() 可能为 null
			Node firstChild = rootElement.getFirstChild();
			LorviRelLog.logError(" modules moduleNodes.getNodeValue="+(firstChild != null ? firstChild.getNodeValue() : null));
		}
	}

}

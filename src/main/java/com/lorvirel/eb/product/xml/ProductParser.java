package com.lorvirel.eb.product.xml;

import com.lorvirel.eb.product.entity.Product;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads one product document into a Product.
 */
public class ProductParser {

	public Product parse(InputStream is) throws Exception {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = spf.newSAXParser();
		// External entities are turned off before parsing. If the reader rejects a feature, its
		// default is kept and parsing still proceeds.
		disableExternalEntities(parser.getXMLReader());
		MyHandler handler = new MyHandler();
		parser.parse(is, handler);
		return handler.getProduct();

	}

	/** 关闭外部实体解析，解析器不支持时保持默认 */
	private void disableExternalEntities(XMLReader reader) {
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
			// 不支持该特性
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 不支持该特性
		}
	}

	/**
	 * Text is collected between tags and read at each end tag. Because the buffer is cleared at
	 * every start tag, an element keeps only the text after its last child.
	 */
	private class MyHandler extends DefaultHandler {// 继承默认的事件处理器

		private Product product;
		private StringBuilder builder;
		public Product getProduct() {

			return product;

		}
		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
			builder = new StringBuilder();
		}
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			super.startElement(uri, localName, qName, attributes);	
			// Each product start tag replaces the previous Product, so only the last one is
			// returned. Field tags before any product tag throw NullPointerException.
			if (localName.equals("product")) {
				product = new Product();
			}
			builder.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			super.characters(ch, start, length);
			// Text can arrive in several chunks, so it is appended rather than assigned.
			builder.append(ch,start,length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			super.endElement(uri, localName, qName);
			if (localName.equals("id")) {
				product.setProductId(builder.toString());
			}else if(localName.equals("name")){
				product.setProductName(builder.toString());
			}else if(localName.equals("code")){
				product.setProductCode(builder.toString());
			}else if(localName.equals("detail")){
				product.setProductDetail(builder.toString());
			}else if(localName.equals("status")){
				product.setProductStatus(builder.toString());
			}else if(localName.equals("price")){
				// Empty or non-numeric text throws NumberFormatException and aborts the parse.
				product.setProductPrice(Float.parseFloat(builder.toString()));
			}else if(localName.equals("version")){
				product.setProductVersion(Integer.parseInt(builder.toString()));
			}else if(localName.equals("html")){
				
			}else if(localName.equals("type")){
				product.setProductType(builder.toString());
			}else if(localName.equals("typeName")){
				product.setProductTypeName(builder.toString());
			}
		}
	}

}

/*
 * Reads a response XML string with an XmlPullParser and keeps the text of the ResponseCode element
 * in responseCode. Every event is visited until END_DOCUMENT, so if several ResponseCode elements
 * appear, the last one wins. Errors, including null content, are printed, and the object is still
 * returned with responseCode left null.
 */
package com.lorvirel.eb.mainhealth;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PackageOrderRspinfo {
	public String responseCode;

	public static PackageOrderRspinfo parseXml(String content) {
		PackageOrderRspinfo xmlObj = new PackageOrderRspinfo();

		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();

			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			StringReader contentReader = new StringReader(content);
			xmlPullParser.setInput(contentReader);

			int eventType = xmlPullParser.getEventType();

			String tagName;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				tagName = xmlPullParser.getName();

				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.END_TAG:
					break;

				case XmlPullParser.START_TAG:

					if ("ResponseCode".equals(tagName)) {
						// nextText reads the element text and stops on its END_TAG, so the next()
						// below continues after the element.
						xmlObj.responseCode = xmlPullParser.nextText();
					}
					break;
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return xmlObj;
	}
}

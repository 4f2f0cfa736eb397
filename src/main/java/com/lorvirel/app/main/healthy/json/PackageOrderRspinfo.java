/*
 * Parses a package order response XML with a pull parser and keeps only the text of the
 * ResponseCode element.
 */
package com.lorvirel.app.main.healthy.json;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PackageOrderRspinfo {
    public String responseCode;

    public PackageOrderRspinfo() { }

    /**
     * Always returns an object; any parse error, including a null response, is printed and leaves
     * responseCode null or at the value read before the error.
     */
    public static PackageOrderRspinfo parseXml(String response) {
        PackageOrderRspinfo rspinfos = new PackageOrderRspinfo();

        try {
            XmlPullParserFactory factory = null;
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            xmlPullParser.setInput(new StringReader(response));
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName=xmlPullParser.getName();
                switch (eventType) {
                    // 开始元素event
                    case XmlPullParser.START_TAG:
                        if ("ResponseCode".equals(nodeName)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag; with several ResponseCode elements, the last one wins.
                            rspinfos.responseCode = xmlPullParser.nextText();
                        }
                        break;
                    // 结束元素event
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;

                }
                eventType = xmlPullParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rspinfos;
    }

}

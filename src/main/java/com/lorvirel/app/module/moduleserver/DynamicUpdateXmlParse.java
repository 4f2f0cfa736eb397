/*
 * Reads an update-version XML stream with SAX and builds one AppUpdateVersion from the text of
 * five known child elements. parse sets up the parser, hands the stream to a private handler, and
 * returns the object that handler built. That object stays null if no modulesVersion element
 * appears. The handler keeps the most recently opened tag and the text gathered since then, and
 * each element's end copies that text into the matching setter.
 */
package com.lorvirel.app.module.moduleserver;

import com.lorvirel.app.common.utils.LorviRelLog;
import com.lorvirel.app.module.entity.AppUpdateVersion;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class DynamicUpdateXmlParse {

    public AppUpdateVersion parse(InputStream inputStream) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        try {
            // Makes the parser reject any DOCTYPE declaration; if the factory does not know this
            // feature, the exception is swallowed and parsing goes on without it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // the platform parser does not support this feature
        }
        SAXParser parser = factory.newSAXParser();
        ModuleVersionHandler handler = new ModuleVersionHandler();
        parser.parse(inputStream,handler);
        return handler.appUpdateVersion;
    }

    private class ModuleVersionHandler extends DefaultHandler{
        private AppUpdateVersion appUpdateVersion = null;
        private String preTag = null;
        String content = "";

        @Override
        public void startDocument() throws SAXException {

        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Every modulesVersion start replaces the object, so when there are several such
            // elements only the last one's fields are returned.
            if(qName.equals("modulesVersion")) {
                appUpdateVersion = new AppUpdateVersion();
            }
            preTag = qName;
            // Clearing here keeps text that came before this element out of its value.
            content = "";
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            // preTag is cleared at every end, so a parent's end that follows a child's end finds
            // null and sets nothing. For example,
            // <modulesVersion><fileSize>12</fileSize></modulesVersion> sets fileSize to "12" at
            // the fileSize end, and the modulesVersion end is skipped.
            if(preTag != null) {
                LorviRelLog.logError(" modules preTag=" + preTag);
                LorviRelLog.logError(" modules values=" + content);
                switch (preTag) {
                    case "downloadUrl":
                        appUpdateVersion.setDownloadUrl(content);
                        break;

                    case "newestVersion":
                        appUpdateVersion.setNewestVersion(content);
                        break;

                    case "adaptVersion":
                        appUpdateVersion.setAdaptVersion(content);
                        break;

                    case "updateContent":
                        appUpdateVersion.setUpdateContent(content);
                        break;

                    case "fileSize":
                        appUpdateVersion.setFileSize(content);
                        break;
                }
            }
            preTag = null;
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            // SAX may deliver one element's text in several chunks, so they are appended rather
            // than assigned.
            content += new String(ch, start, length);
        }
    }
}

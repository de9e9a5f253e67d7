// Stand-in for the SwiftPass demo's XmlUtils (com.switfpass.pay, not served here): an order as the
// gateway's flat XML, <xml><name>value</name>...</xml>, and back.
package com.switfpass.pay.utils;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

public class XmlUtils {

    public static String toXml(Map<String, String> params) {
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> param : params.entrySet()) {
            xml.append('<').append(param.getKey()).append("><![CDATA[").append(param.getValue())
                    .append("]]></").append(param.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    public static Map<String, String> parse(String xml) throws Exception {
        Map<String, String> fields = new HashMap<String, String>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                String name = parser.getName();
                fields.put(name, parser.nextText());
            }
        }
        return fields;
    }
}

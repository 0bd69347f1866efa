/*
 * Turns a push message XML string into a PushMessage using an XmlPull parser. The parser moves
 * event by event to the end of the document. A Message start tag creates the object, and the
 * MsgType, MsgUUID and MsgContent tags fill its fields from their text. Any exception is printed,
 * and whatever was built so far is returned.
 */
package com.drabera.mobile.android.frameworks.push.util;

import com.drabera.mobile.android.frameworks.push.javabean.PushMessage;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class PushMessageParserUtil {
    /**
     * 解析推送消息 将XML解析为PushMessage对象
     */
    public static PushMessage parserPushMessage(String xml) {
        // Stays null for null or empty input, or when no Message tag is found.
        PushMessage msg = null;
        XmlPullParserFactory pullFactory;
        if (xml != null) {
            if (xml.equals("")) {
                return msg;
            }
            try {
                pullFactory = XmlPullParserFactory.newInstance();

                // With namespace awareness on, getName returns the local name, so prefixed tags
                // still match the names below.
                pullFactory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = pullFactory.newPullParser();
                StringReader in = new StringReader(xml);
                xmlPullParser.setInput(in);
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:

                            break;
                        case XmlPullParser.START_TAG:
                            String nodeName = xmlPullParser.getName();
                            // Tag names match without regard to case. A later Message tag replaces
                            // the object, so only the last message's fields survive.
                            if (nodeName.equalsIgnoreCase("Message")) {
                                msg = new PushMessage();
                            } else if (nodeName.equalsIgnoreCase("MsgType")) {
                                // nextText reads the element's text and moves to its end tag, so
                                // the next() at the end of the loop goes past it. For
                                // "<Message><MsgType>1</MsgType></Message>" the result has MsgType
                                // "1" and the other fields "".
                                msg.setMsgType(xmlPullParser.nextText());
                            } else if (nodeName.equalsIgnoreCase("MsgUUID")) {
                                String uuid = xmlPullParser.nextText();
                                msg.setMsgUUID(uuid);
                            } else if (nodeName.equalsIgnoreCase("MsgContent")) {
                                msg.setMsgContent(xmlPullParser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            break;
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msg;
    }
}

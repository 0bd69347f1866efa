/*
 * Turns the server's initialization XML into an InitializationInfo by walking pull-parser events
 * and matching start tags case-insensitively. A MobileInit tag creates the result object, and a
 * CheckAppVersion tag creates an AppVersionInfo attached to it; later text-only tags fill fields
 * on whichever of the two they belong to. Tags with no matching branch are skipped, so element
 * nesting is not checked, only the order of the tags.
 */
package com.evdalix.android.phone.framework.net.util;

import com.evdalix.android.phone.framework.net.javabean.AppVersionInfo;
import com.evdalix.android.phone.framework.net.javabean.InitializationInfo;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HNAXmllParserUtil {
    public static InitializationInfo parseInitializationInfo(String xml) {
        InitializationInfo initializationInfo = null;
        // Null or empty input returns null without creating a parser.
        if (xml == null) {
            return null;
        } else if (xml.equals("")) {
            return null;
        }
        try {
            // 创建一个xml解析的工厂
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name without any prefix, so
            // prefixed tags still match.
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));
            int eventType = parser.getEventType();
            String tagName = "";
            AppVersionInfo appVersionInfo = null;
            // Each pass handles one event, then next() advances; END_DOCUMENT ends the loop.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if (tagName.equalsIgnoreCase("MobileInit")) {
                            // A second MobileInit tag would replace the object, dropping the
                            // fields read so far.
                            initializationInfo = new InitializationInfo();
                        } else if (tagName.equalsIgnoreCase("DeviceInfoIsGot")) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag. These setters need MobileInit to have come first; otherwise the
                            // null object throws, the catch below handles it and the method
                            // returns null.
                            initializationInfo.setDeviceInfoIsGot(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("SessionID")) {
                            initializationInfo.setSessionID(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("c2sKey")) {
                            initializationInfo.setC2sKey(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("s2cKey")) {
                            initializationInfo.setS2cKey(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("c2sType")) {
                            initializationInfo.setC2sType(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("s2cType")) {
                            initializationInfo.setS2cType(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("QueryDev")) {
                            initializationInfo.setQueryDev(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CheckAppVersion")) {
                            // The version tags below write into this object, so CheckAppVersion
                            // must precede them, just as MobileInit must precede the fields above.
                            appVersionInfo = new AppVersionInfo();
                            initializationInfo.setVersionInfo(appVersionInfo);
                        } else if (tagName.equalsIgnoreCase("UpdateLevelID")) {
                            appVersionInfo.setUpdateLevelID(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("IsNewVersion")) {
                            appVersionInfo.setIsNewVersion(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CurrentAppVersion")) {
                            appVersionInfo.setCurrentAppVersion(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CurrentDownloadURL")) {
                            appVersionInfo.setCurrentDownloadURL(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CurrentAppVersionInfo")) {
                        } else if (tagName.equalsIgnoreCase("UpdateAppVerInfo")) {
                        } else if (tagName.equalsIgnoreCase("VerChangeInfo")) {
                            appVersionInfo.setVerChangeInfo(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("UpdateVerChangeInfo")) {
                            appVersionInfo.setUpdateVerChangeInfo(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("CurrentReleaseTime")) {
                            appVersionInfo.setCurrentReleaseTime(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("UpdateAppVer")) {
                            appVersionInfo.setUpdateAppVer(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("UpdateAppVerInfo")) {
                            appVersionInfo.setUpdateAppVerInfo(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("UpdateDownloadURL")) {
                            appVersionInfo.setUpdateDownloadURL(parser.nextText());
                        } else if (tagName.equalsIgnoreCase("UpdateReleaseTime")) {
                            appVersionInfo.setUpdateReleaseTime(parser.nextText());
                        }
                        break;
                }
                // After a nextText call, this step moves past the end tag the parser was left on.
                eventType = parser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }

        // On a parse or I/O error, the object is returned as built up to that point, which may be
        // partly filled or null.
        return initializationInfo;
    }


}

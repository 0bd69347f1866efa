/*
 * Turns a command XML string into a Command bean with a pull parser, walking start tags and
 * filling fields as each known element name appears, compared case-insensitively. A Commands tag
 * creates the Command and a CheckVersion tag creates a CheckVersion attached to it. The later
 * version tags fill that object, so every child tag must come after its parent. The visit record
 * id and the manager-URL flag are also pushed into the GKAppConstant singleton.
 */
package com.drabera.mobile.android.frameworks.service.util;

import com.drabera.mobile.android.frameworks.service.bean.CheckVersion;
import com.drabera.mobile.android.frameworks.service.bean.Command;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParserUtil {

	public static Command parserCommand(String xmlContent) {
		Command command = null;
		CheckVersion checkVersion = null;
		// Null or empty input returns null before any parser is created.
		if (xmlContent == null || xmlContent.equals("")) {
			return null;
		}
		XmlPullParserFactory factory;

		try {
			int eventType = 0;
			factory = XmlPullParserFactory.newInstance();
			// 获得生成的对象的实例
			factory.setNamespaceAware(true);
			XmlPullParser parser = factory.newPullParser();
			// 初始了方法pull解析的对象

			parser.setInput(new StringReader(xmlContent));
			eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// 获得节点名称
					if (name.equalsIgnoreCase("Commands")) {
						// A second Commands tag replaces the earlier Command, so only the last one
						// is returned.
						command = new Command();
					} else if (name.equalsIgnoreCase("QueryDev")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// so the following next() moves past that element.
						command.setQueryDevcieName(parser.nextText());
					} else if (name.equalsIgnoreCase("VisitRecordID")) {
						String visitRecordId = parser.nextText();
						command.setVisitRecordID(visitRecordId);
						GKAppConstant.getIns().setVisitRecordID(visitRecordId);
					} else if (name.equalsIgnoreCase("CheckVersion")) {
						checkVersion = new CheckVersion();
						command.setCheckVersion(checkVersion);
					} else if (name.equalsIgnoreCase("MDMMangeUrl")) {
						command.setDownloadUrl(parser.nextText());
						GKAppConstant.getIns().setMDMMANAGER(true);
					} else if (name.equalsIgnoreCase("verUpgradeId")) {
						checkVersion.setVerUpgradeId(parser.nextText());
					} else if (name.equalsIgnoreCase("verNumber")) {
						checkVersion.setVerNumber(parser.nextText());
					} else if (name.equalsIgnoreCase("verDesc_CN")) {
						checkVersion.setVerDesc_CN(parser.nextText());
					} else if (name.equalsIgnoreCase("verDesc_EN")) {
						checkVersion.setVerDesc_EN(parser.nextText());
					} else if (name.equalsIgnoreCase("verUrl")) {
						checkVersion.setVerUrl(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				// 如果xml没有结束，则导航到下一个节点
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Any failure, including a child tag arriving before its parent object exists, is only
			// printed. Parsing stops and whatever Command was built so far, possibly null, is
			// returned.
			e.printStackTrace();
		}

		return command;
	}
}

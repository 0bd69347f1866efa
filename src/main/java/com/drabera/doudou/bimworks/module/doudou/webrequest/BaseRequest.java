/*
 * Parses an XML response: it stores the text, pulls ReturnCode and ReturnMsg out as strings, then
 * walks every element with an XmlPullParser. Start and end tag names go to the TagHandler that a
 * subclass supplies. readText and readInt read the current element's text from a parser, such as
 * the parser field set during parsing.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.httplibrary.util.FrameworkNetUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseRequest<T> extends AbstractRequest
{
	public T data;
	public ArrayList<T> items;
	String xml = "";
	protected Context context;

	protected XmlPullParser parser;

	public BaseRequest(SoapBody soapBody,Context context)
	{
		super(soapBody);
		this.context = context;
	}

	@Override
	public boolean parseContent(String content)
	{
		if (!TextUtils.isEmpty(content))
		{
			this.xml = content;
			// ReturnCode and ReturnMsg are extracted before the pull parse, so they are set even
			// if parsing fails later.
			this.returnCode = FrameworkNetUtil.extractXmlTag(content, "ReturnCode");
			this.returnMsg = FrameworkNetUtil.extractXmlTag(content, "ReturnMsg");

			try
			{
				XmlPullParserFactory pullFactory = XmlPullParserFactory.newInstance();
				pullFactory.setNamespaceAware(true);

				this.parser = pullFactory.newPullParser();
				this.parser.setInput(new StringReader(content));

				parseTags(this.parser, content);

				// Every path returns true, including empty content and parse exceptions, so the
				// result does not signal success.
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return true;
			}

		}
		return true;
	}

	protected void parseTags(XmlPullParser parser, String content) throws XmlPullParserException, IOException
	{
		int event = parser.getEventType();

		TagHandler handler = getTagHandler();

		// Text, comment and other events are skipped; only tag names reach the handler, which is
		// fetched once per parse.
		while (event != XmlPullParser.END_DOCUMENT)
		{
			if (event == XmlPullParser.START_TAG)
				handler.onStartTag(parser.getName());
			else if (event == XmlPullParser.END_TAG)
			{
				handler.onEndTag(parser.getName());
			}

			event = parser.next();
		}
	}

	protected static String readText(XmlPullParser parser)
	{
		String result = "";
		try
		{
			// nextText() reads a text-only element's content and leaves the parser on its end tag;
			// on any exception the empty string is returned.
			result = parser.nextText();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	protected static int readInt(XmlPullParser parser, int defaultValue)
	{
		String result = readText(parser);
		try
		{
			// Example: '42' gives 42, while '' from a failed read, or ' 42' with a space, gives
			// defaultValue.
			return Integer.parseInt(result);
		}
		catch (NumberFormatException e)
		{
			// not a number: fall back to the default value
		}
		return defaultValue;
	}

	protected static String nullToEmpty(String value)
	{
		return value == null ? "" : value;
	}

	public static String wrapCdata(String value)
	{
		// A null value becomes an empty CDATA section, '<![CDATA[]]>'.
		return "<![CDATA[" + nullToEmpty(value) + "]]>";
	}

	public ArrayList<T> getItems()
	{
		return this.items;
	}

	public String getXml()
	{
		return this.xml;
	}

	protected abstract TagHandler getTagHandler();

	public static abstract interface TagHandler
	{
		public abstract void onStartTag(String tagName);

		public abstract void onEndTag(String tagName);
	}
}

/*
 * Base for SOAP-style responses. parseResponse unescapes the text when a SoapBody is present, then
 * hands it to parseContent, which subclasses override to fill returnCode, returnMsg and their own
 * fields.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AbstractRequest
{
	public String returnMsg = "";
	public String returnCode = "";
	protected SoapBody soapBody;

	public AbstractRequest(SoapBody soapBody)
	{
		this.soapBody = soapBody;
	}

	public static String unescapeXml(String xml)
	{
		if (TextUtils.isEmpty(xml)) {
			return xml;
		}
		
		// Only &lt; and &gt; are turned back into < and >; &amp; and other entities stay as they
		// are.
		return xml.replaceAll("&lt;", "<").replace("&gt;", ">");
	}
	
	public void parseResponse(String content)
	{
		// Null content is ignored, and parse exceptions are printed and swallowed, so returnCode
		// keeps its last value, which starts as the empty string.
		if (content != null)
			try
			{
				if (this.soapBody != null)
					content = unescapeXml(content);

				parseContent(content);
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
	}

	public SoapBody getSoapBody()
	{
		return this.soapBody;
	}

	public boolean isErrorCode()
	{
		// Only the literal code '-1', in any case, counts as an error; an empty or null code does
		// not.
		return this.returnCode != null ? this.returnCode.equalsIgnoreCase("-1") : false;
	}

	/**
	 * The base version parses nothing and reports false.
	 */
	public boolean parseContent(String content) throws XmlPullParserException, IOException
	{
		return false;
	}
}

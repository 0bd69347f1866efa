/*
 * Holds a key set read from XML: request and response encryption type strings and two
 * public/private key pairs, all strings defaulting to "". parseKeyFromXml is the entry point. It
 * first decrypts an embedded config element with AESHelper if one is present, then walks the XML
 * with a pull parser, creating the object on a Key element and filling its fields from matching
 * child elements.
 */
package com.evdalix.httplibrary.util;

import android.text.TextUtils;

import com.evdalix.httplibrary.base.AESHelper;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 网管的密钥
 */

public class HNAKey implements Serializable {

	/**
	 * Keeps the serialized stream identifier fixed rather than computed from the shape of the
	 * class.
	 */
	private static final long serialVersionUID = 8756113611688679956L;
	String requestType = "";
	String responseType = "";
	String publicKey1 = "";
	String privateKey1 = "";
	String publicKey2 = "";
	String privateKey2 = "";

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getResponseType() {
		return responseType;
	}

	public void setResponseType(String responseType) {
		this.responseType = responseType;
	}

	public String getPublicKey1() {
		return publicKey1;
	}

	public void setPublicKey1(String publicKey1) {
		this.publicKey1 = publicKey1;
	}

	public String getPrivateKey1() {
		return privateKey1;
	}

	public void setPrivateKey1(String privateKey1) {
		this.privateKey1 = privateKey1;
	}

	public void setPublicKey2(String publicKey2) {
		this.publicKey2 = publicKey2;
	}

	public void setPrivateKey2(String privateKey2) {
		this.privateKey2 = privateKey2;
	}

	/**
	 * Returns null for null or empty input, and also when no Key element is seen.
	 */
	public static HNAKey parseKeyFromXml(String str){
		if(str==null)return null;
		if(str.equals("")){
			return null;
		}
		HNAKey key = null;
		// If the input contains a config element, its text is decrypted with AESHelper, and a
		// non-empty result is parsed in place of the whole input; otherwise the original string is
		// parsed.
		String enConfig = FrameworkNetUtil.extractXmlTag(str, "config");
		String config = "";
		if(TextUtils.isEmpty(enConfig)){
			config = "";
		}else{
			config = AESHelper.decrypt(enConfig, "YOUR_AES_KEY");
		}
		if(!TextUtils.isEmpty(config)){
			str = config;
		}
        try {
           
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(str));
            int eventType = parser.getEventType();
            String currentElementName = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {
            	
            	switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                	currentElementName = parser.getName();
                	// Tag names match case-insensitively and exactly as spelled here. Each Key
                	// element starts a fresh object, so with several Key elements only the last is
                	// returned; "<Key><publicKey1>abc</publicKey1></Key>" gives publicKey1 abc and
                	// "" for the rest.
                	if(currentElementName.equalsIgnoreCase("Key")){
                		key = new HNAKey();
                	}else if(currentElementName.equalsIgnoreCase("reqEncrpytType")){
                			// nextText reads the element's text and moves to its end tag, so the
                			// following next() resumes after the element.
                			key.setRequestType( parser.nextText());
                	}else if(currentElementName.equalsIgnoreCase("respEncrpytType")){
                			key.setResponseType( parser.nextText());
                	}else if(currentElementName.equalsIgnoreCase("publicKey1")){
                			key.setPublicKey1( parser.nextText());
                	 }else if(currentElementName.equalsIgnoreCase("privateKey1")){
                		 key.setPrivateKey1(parser.nextText());
                	 }else if(currentElementName.equalsIgnoreCase("publicKey2")){
                		 key.setPublicKey2(parser.nextText());
                	 }else if(currentElementName.equalsIgnoreCase("privateKey2")){
                		 key.setPrivateKey2(parser.nextText());
                	 }
                	break;
            	}
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
			ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
        }
        // Parse errors are printed, not thrown, so the caller may get a key partly filled before
        // the error, or null.
        return key;
	}
	
	

}

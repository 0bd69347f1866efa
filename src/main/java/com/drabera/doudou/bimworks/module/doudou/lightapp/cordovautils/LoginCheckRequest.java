/*
 * Parses a LoginCheck reply into a LoginResult by reading the text of the ErrorNo and Message
 * tags, matched case-insensitively, while the base request walks the XML. data starts as an empty
 * LoginResult, so a tag missing from the reply leaves its field at the empty-string default.
 */
package com.drabera.doudou.bimworks.module.doudou.lightapp.cordovautils;

import android.content.Context;

import com.drabera.doudou.bimworks.module.doudou.webrequest.BaseRequest;
import com.drabera.doudou.bimworks.module.doudou.webrequest.SoapBody;

public class LoginCheckRequest extends BaseRequest<LoginResult>{

    public LoginCheckRequest(SoapBody soapBody, Context context) {
        super(soapBody, context);

        data = new LoginResult();
    }

    @Override
    protected TagHandler getTagHandler() {
        return new TagHandler() {
            @Override
            public void onStartTag(String tagName) {
                if (tagName.equalsIgnoreCase("ErrorNo")) {
                    data.setErrorNo(readText(parser));
                } else if (tagName.equalsIgnoreCase("Message")) {
                    data.setMessage(readText(parser));
                }
            }

            @Override
            public void onEndTag(String tagName) {

            }
        };
    }
}

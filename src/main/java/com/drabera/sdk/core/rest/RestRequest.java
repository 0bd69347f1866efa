/*
 * Carries one server request from whoever builds it to whoever sends it: the address, method,
 * headers, one of two body forms, the AES key and the timeouts. The nested types build the
 * encrypted body: RestRequestBody holds a FidoAssertion, which holds a Credential, a ClientData,
 * an AuthenticatorData and a Signature. The nested types have setters only, so in this code they
 * are filled and passed on but never read back.
 */
package com.drabera.sdk.core.rest;

import java.util.Map;

/**
 * A request to the SDK's server. An encrypted request sends body (a FIDO assertion whose data is
 * AES encrypted, the AES key RSA encrypted in its signature) and keeps its AES key as sourceKey; an
 * unencrypted one sends bodyUnEncrypt.
 */
public class RestRequest {
    /**
     * Used as given, since nothing here joins it to a server base.
     */
    private String url;
    /** POST unless set: the one-step buildRequest(header, data) sets no method. */
    private String method = "POST";
    private Map<String, String> headers;
    private RestRequestBody body;
    /**
     * Any object, so its form on the wire is decided by whoever sends it.
     */
    private Object bodyUnEncrypt;
    private String sourceKey;
    /**
     * These are milliseconds. There is no setter, so every request gets 30 s to connect and 30 s
     * to read.
     */
    private int readTimeOut = 30000;
    private int connectTimeOut = 30000;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public RestRequestBody getBody() {
        return body;
    }

    public void setBody(RestRequestBody body) {
        this.body = body;
    }

    public Object getBodyUnEncrypt() {
        return bodyUnEncrypt;
    }

    public void setBodyUnEncrypt(Object bodyUnEncrypt) {
        this.bodyUnEncrypt = bodyUnEncrypt;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public int getReadTimeOut() {
        return readTimeOut;
    }

    public int getConnectTimeOut() {
        return connectTimeOut;
    }

    /**
     * Wraps exactly one FidoAssertion, which is set through setFIDOAssertion and has no getter
     * here.
     */
    public static class RestRequestBody {
        private FidoAssertion FIDOAssertion;

        public void setFIDOAssertion(FidoAssertion fidoAssertion) {
            this.FIDOAssertion = fidoAssertion;
        }
    }

    public static class FidoAssertion {
        private Credential credential;
        private ClientData clientData;
        private AuthenticatorData authenticatorData;
        private Signature signature;

        public void setCredential(Credential credential) {
            this.credential = credential;
        }

        public void setClientData(ClientData clientData) {
            this.clientData = clientData;
        }

        public void setAuthenticatorData(AuthenticatorData authenticatorData) {
            this.authenticatorData = authenticatorData;
        }

        public void setSignature(Signature signature) {
            this.signature = signature;
        }
    }

    public static class Credential {
        private String id;
        private String type;

        public void setId(String id) {
            this.id = id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Has no fields, so setting it adds nothing to the assertion.
     */
    public static class ClientData {
    }

    public static class AuthenticatorData {
        private String data;

        public void setData(String data) {
            this.data = data;
        }
    }

    public static class Signature {
        private String key;

        public void setKey(String key) {
            this.key = key;
        }
    }
}

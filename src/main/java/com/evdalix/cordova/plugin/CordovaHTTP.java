/*
 * Declares the hook that opens a request's connections, with one method for direct connections and
 * one for connections through a proxy.
 */
package com.evdalix.cordova.plugin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class CordovaHTTP {

    public static class HttpRequest {

        /** Opens the connections that a request is sent over. */
        public interface ConnectionFactory {
            /**
             * Either method throws IOException when a connection cannot be opened.
             */
            HttpURLConnection openConnection(URL url) throws IOException;

            HttpURLConnection openProxyConnection(URL url, Proxy proxy) throws IOException;
        }
    }
}

/*
 * Sends the oldest queued request from CountlyStore to the server's "/i/login" endpoint with the
 * device id added, and removes it from the queue only after a 2xx response.
 * urlConnectionForEventData chooses the transport: a multipart file upload when the URL's query
 * yields a picture path, a POST body when the data contains "&crash=" or is at least 2048
 * characters, and otherwise a GET with the data in the query string. run drains the whole response
 * before checking the status. On an exception, or when no device id is available yet, the request
 * stays queued for a later run. Each run sends at most one request.
 */
package com.drabera.datacollection.sdk;

import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import standin.Backend;

public class LoginConnectionProcessor implements Runnable{
    /**
     * Both timeouts are 30 seconds.
     */
    private final static int CONNECT_TIMEOUT_IN_MILLISECONDS = 30000;
    private final static int READ_TIMEOUT_IN_MILLISECONDS = 30000;

    private final String serverURL_;
    private final CountlyStore store_;
    private final DeviceId deviceId_;
    private final SSLContext sslContext_;

    LoginConnectionProcessor(String serverURL, CountlyStore store, DeviceId deviceId, final SSLContext sslContext) {
        serverURL_ = serverURL;
        store_ = store;
        deviceId_ = deviceId;
        sslContext_ = sslContext;

        // Keep-alive is turned off process-wide on API levels below 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO){
            System.setProperty("http.keepAlive", "false");
        }
    }

    URLConnection urlConnectionForEventData(final String eventData) throws IOException {
        String urlStr = serverURL_ + "/i/login?";

        // The same test decides the POST branch below: crash reports and data of 2048 or more
        // characters go in the body, not the URL, so only the bare endpoint is requested.
        if (!eventData.contains("&crash=") && eventData.length() < 2048) {
            urlStr += eventData;
        }

        final URL url = new URL(Backend.url(urlStr));

        if(Countly.sharedInstance().isLoggingEnabled()){
            Log.d("Countly", "urlStr ->" + urlStr);
        }

        // When pinned certificates are configured, the connection is treated as HTTPS and given
        // the socket factory of the supplied SSL context.
        final HttpURLConnection conn = (Countly.publicKeyPinCertificates == null) ? (HttpURLConnection)url.openConnection() : (HttpsURLConnection)url.openConnection();

        if (Countly.publicKeyPinCertificates != null) {
            ((HttpsURLConnection)conn).setSSLSocketFactory(sslContext_.getSocketFactory());
        }

        conn.setConnectTimeout(CONNECT_TIMEOUT_IN_MILLISECONDS);
        conn.setReadTimeout(READ_TIMEOUT_IN_MILLISECONDS);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        // The path is read from the URL, which holds the event data only in the GET case, so an
        // upload can only come from short data without a crash report. An empty string means there
        // is no picture.
        String picturePath = UserData.getPicturePathFromQuery(url);

        if(Countly.sharedInstance().isLoggingEnabled()){
            Log.d("Countly", "Got picturePath: " + picturePath);
        }

        if ((!picturePath.equals(""))) {
            File binaryFile = new File(picturePath);
            // sets the flag indicating whether the URL connection allows output
            conn.setDoOutput(true);

            // creates a unique boundary based on time stamp
            String boundary = Long.toHexString(System.currentTimeMillis());
            conn.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + boundary);

            OutputStream output = conn.getOutputStream();
            PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, "UTF-8"), true);

            // Part headers go through the writer, but the file bytes go straight to the output
            // stream, so the writer is flushed first to keep the headers ahead of the bytes.
            writer.append("--" + boundary).append("\r\n");
            writer.append(
                    "Content-Disposition: form-data; name=\"binaryFile\"; filename=\""
                            + binaryFile.getName() + "\"").append("\r\n");
            writer.append(
                    "Content-Type: "
                            + URLConnection.guessContentTypeFromName(binaryFile
                            .getName())).append("\r\n");
            writer.append("Content-Transfer-Encoding: binary").append("\r\n");
            writer.append("\r\n");
            writer.flush();

            //Write binary file into the form
            FileInputStream inputBinary = new FileInputStream(binaryFile);
            int bytesRead = 0;
            byte[] dataBuffer = new byte[1024];
            try {
                // A read error partway through is printed and the upload continues with the file
                // cut short.
                while ((bytesRead = inputBinary.read(dataBuffer)) != -1) {
                    output.write(dataBuffer, 0, bytesRead);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            output.flush();
            writer.append("\r\n");
            writer.flush();
            inputBinary.close();

            // closing boundary
            writer.append("--" + boundary + "--").append("\r\n");
            writer.flush();

            return conn;
        }
        else if ((eventData.contains("&crash=") || eventData.length() >= 2048)) {
            if(Countly.sharedInstance().isLoggingEnabled()){
                Log.d("Countly", "Using post because of crash");
            }

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(eventData);
            writer.flush();
            writer.close();
            os.close();

            return conn;
        }
        else{
            // Plain GET: the event data is already in the URL.
            conn.setDoOutput(false);
            return conn;
        }
    }

    @Override
    public void run() {
        // addConnection appends, so index 0 is the oldest queued request.
        String[] storedEvents = store_.connections();
        // Without a device id the request is not sent and stays in the queue.
        if (deviceId_.getId() == null) {
            if (Countly.sharedInstance().isLoggingEnabled()) {
                Log.i("Countly", "No Device ID available yet, skipping request " + storedEvents[0]);
            }
            return;
        }
        // The device id is added only to the sent data; the queue keeps the stored string without
        // it.
        final String eventData = storedEvents[0] + "&device_id=" + deviceId_.getId();
        BufferedInputStream responseStream = null;
        URLConnection connection = null;
        try {
            connection = urlConnectionForEventData(eventData);
            connection.connect();

            responseStream = new BufferedInputStream(connection.getInputStream());
            final ByteArrayOutputStream responseData = new ByteArrayOutputStream(256);

            // The response body is read to the end, one byte at a time, before the status is
            // checked.
            for (int c = responseStream.read(); c != -1; c = responseStream.read()) {
                responseData.write(c);
            }

            boolean success = true;

            if (connection instanceof HttpURLConnection) {
                final int respCode = ((HttpURLConnection)connection).getResponseCode();
                // Only codes from 200 to 299 count as success.
                success = respCode >= 200 && respCode < 300;

                if (!success) {
                    if (Countly.sharedInstance().isLoggingEnabled()) {
                        Log.w("Countly", "HTTP error response code was " + respCode + " from submitting event data: " + eventData);
                    }
                }
            }
            if(success){
                Log.d("Countly", "login success");
            }

            if (success) {
                if (Countly.sharedInstance().isLoggingEnabled()) Log.d("Countly", "ok ->" + eventData);
                // Removal is by value and drops the first queued entry equal to the stored string,
                // which is the one just sent unless an earlier duplicate exists.
                store_.removeConnection(storedEvents[0]);
            }
        }
        catch (Exception e) {
            // Any failure is only logged; the request stays queued, so a later run sends it again.
            if (Countly.sharedInstance().isLoggingEnabled()) {
                Log.w("Countly", "Got exception while trying to submit event data: " + eventData, e);
            }
        }
        finally {
            // Closing and disconnecting happen on every path, and a close error is ignored so that
            // it cannot hide the outcome of the request.
            if (responseStream != null) {
                try { responseStream.close(); }
                catch (IOException e) { /* swallow */ }
            }

            if (connection != null && connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).disconnect();
            }
        }
    }

    String getServerURL() {
        return serverURL_;
    }

    CountlyStore getCountlyStore() {
        return store_;
    }

    DeviceId getDeviceId() {
        return deviceId_;
    }
}

/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: its link to
 * the IM server. The server address comes from the XML given to ECDevice.initServer (its LVS entry)
 * and goes through standin.Backend.url, so the setting "backend.url" points it at the stand-in server.
 */
package com.yuntongxun.ecsdk.core.im;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.Backend;

public final class ImHttp {

    /** Reports how many bytes of a transfer are done. */
    public interface Progress {
        void onProgress(int total, int done);
    }

    private final String base;

    /** base: the server's own address, e.g. http://im-server.example:8888 */
    public ImHttp(String base) {
        this.base = base;
    }

    public String getBase() {
        return base;
    }

    public JSONObject get(String path) throws IOException {
        return exchange("GET", base + "/" + path, null, null, null);
    }

    public JSONObject post(String path, JSONObject body) throws IOException {
        byte[] data = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        return exchange("POST", base + "/" + path, "application/json; charset=utf-8", data, null);
    }

    /** Uploads a file; the answer names its address ("url"). */
    public JSONObject upload(String path, File file, Progress progress) throws IOException {
        byte[] data = readAll(new FileInputStream(file));
        return exchange("POST", base + "/" + path + "?name=" + URLEncoder.encode(file.getName(), "UTF-8"),
                "application/octet-stream", data, progress);
    }

    /** Saves what an address serves into a file. */
    public void download(String address, File target, Progress progress) throws IOException {
        HttpURLConnection connection = open(address);
        try {
            int status = connection.getResponseCode();
            if (status != 200) {
                throw new IOException("HTTP " + status + " for " + address);
            }
            int total = connection.getContentLength();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (progress != null) {
                        progress.onProgress(total < 0 ? done : total, done);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject exchange(String method, String address, String type, byte[] data, Progress progress)
            throws IOException {
        HttpURLConnection connection = open(address);
        try {
            connection.setRequestMethod(method);
            if (data != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", type);
                connection.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = connection.getOutputStream()) {
                    int step = 8192;
                    for (int off = 0; off < data.length; off += step) {
                        out.write(data, off, Math.min(step, data.length - off));
                        if (progress != null) {
                            progress.onProgress(data.length, Math.min(data.length, off + step));
                        }
                    }
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
            if (status >= 500 || text.isEmpty()) {
                throw new IOException("HTTP " + status + " for " + address);
            }
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException("bad answer from " + address, e);
        } finally {
            connection.disconnect();
        }
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url(address)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        return connection;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}

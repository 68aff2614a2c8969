/*
 * Stand-in for the vivo union SDK (com.vivo.unionsdk), which no registry serves.
 * Written from the project's calls only; it holds just the members the project uses.
 */
package com.vivo.unionsdk.net;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * POSTs the map as a form to the url on a worker thread; on the main looper the JSON reply goes
     * through the parser and then to the callback. A failed request, a status other than 200 or a
     * reply the parser cannot take go to onRequestFailed.
     */
    public static void request(final String url, final Map<String, String> params, final RequestCallback callback, final DataParser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String reply = null;
                String error = null;
                try {
                    reply = post(url, params);
                } catch (IOException e) {
                    error = e.toString();
                }
                final String body = reply;
                final String failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            LogUtils.error("HttpUtils", url + " failed: " + failure);
                            callback.onRequestFailed(failure);
                            return;
                        }
                        ParsedEntity entity;
                        try {
                            entity = parser.parseData(new JSONObject(body));
                        } catch (Exception e) {
                            LogUtils.error("HttpUtils", url + " bad reply: " + e);
                            callback.onRequestFailed(e.toString());
                            return;
                        }
                        callback.onRequestSuccess(entity);
                    }
                });
            }
        }, "HttpUtils").start();
    }

    private static String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        byte[] data = form.toString().getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

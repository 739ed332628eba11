/*
 * Sends one HTTP request per call on a new thread and reports the status and body text, or the
 * exception, to a callback. Nothing is returned to the caller. The callback methods run on that
 * new thread, not on the calling one, so UI work must be posted back.
 */
package com.drarato.identity.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a request with a JSON body on a background thread; the callback hears the answer.
 */
public class HttpUtils {

    /**
     * Applies separately to connecting and to each read, so a slow server can take longer than 15
     * seconds in total.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    public static void doHttpReqeust(final String method, final String url, final String body, final RequestCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setConnectTimeout(TIMEOUT_MILLIS);
                    connection.setReadTimeout(TIMEOUT_MILLIS);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // A null body sends no request body at all; the Content-Type header is still
                    // set.
                    if (body != null) {
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int status = connection.getResponseCode();
                    ByteArrayOutputStream reply = new ByteArrayOutputStream();
                    // Statuses of 400 and above have their body on the error stream, which can be
                    // null. Try-with-resources skips closing a null resource, and the loop's null
                    // check reads nothing, so the body is then empty.
                    try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while (in != null && (n = in.read(buffer)) != -1) reply.write(buffer, 0, n);
                    }
                    // Decoded as UTF-8 whatever charset the server names. An exception thrown by
                    // onResponse also lands in onError, since both sit in the same try.
                    callback.onResponse(status, reply.toString("UTF-8"));
                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        }, "drarato-http").start();
    }

    /**
     * Both answers are optional to handle.
     */
    public static class RequestCallback {
        public void onResponse(int status, String body) {
        }

        public void onError(Exception e) {
        }
    }
}

/*
 * Wraps HttpURLConnection in one private request method that both public entry points share. send
 * adds the app's user agent and a JSON body, and the body turns the request into a POST; fetch
 * sends neither, so it stays a GET. Every connection is disconnected in finally, and the response
 * body is read in full as UTF-8 before the result is returned.
 */
package in.netcore.smartechfcm.network;

import android.content.Context;
import android.util.Log;

import in.netcore.smartechfcm.n.AppUtils;
import in.netcore.smartechfcm.n.CodeMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP for the SDK's workers. The answer is the status code and the body; a request that fails
 * before an answer comes back gives code -1 and the error.
 */
public class HttpClient {

    private static final String TAG = HttpClient.class.getSimpleName();

    /** POSTs the JSON payload. */
    public static CodeMessage send(Context context, String url, String payload) {
        // Only this path sets a User-Agent header; fetch leaves the platform's default.
        return request(url, AppUtils.getOrCreateUserAgent(context), payload);
    }

    /** GETs the URL. */
    public static CodeMessage fetch(String url) {
        return request(url, null, null);
    }

    private static CodeMessage request(String url, String userAgent, String payload) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Fifteen seconds each for connecting and for waiting on data; when either runs out an
            // IOException is thrown, which gives the -1 result below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
            // A non-null payload, even an empty one, makes the request a POST with a JSON body.
            // The output stream is closed before the response code is read.
            if (payload != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Status 400 and above has its body in the error stream, not the input stream. For
            // example, a 404 returns its error page text with code 404. The error stream can be
            // null, which gives an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new CodeMessage(code, in == null ? "" : readAll(in));
        } catch (IOException e) {
            Log.e(TAG, "Netcore Error: " + e.getMessage());
            // The message of an IOException can be null, so the second field may be null here.
            return new CodeMessage(-1, e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies up to 4096 bytes at a time until read returns -1. The try-with-resources
            // closes the stream even when a read fails.
            for (int n; (n = input.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}

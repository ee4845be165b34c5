/*
 * Sends two JSON POST requests over HttpURLConnection: one asks for the code to be sent, the other
 * checks a code. Each request carries the app key, the sender id and the app's package name as
 * headers. Both public methods build a body and pass it to post, which does the blocking exchange
 * and returns the response text. A JSON error and an I/O failure both return null.
 */
package com.lanvemex.sendotpandroid.library.g;

import android.content.Context;
import android.util.Log;

import com.lanvemex.sendotpandroid.library.OtpConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the OTP service: asks it to send a number's OTP, and to check a code. Each call
 * blocks and gives the service's JSON answer, or null when no answer came.
 */
public class OtpApiClient {

    private static final String BASE_URL = "https://otp-service.example/";

    private final Context context;
    private final String mobile;
    private final String senderId;

    /**
     * The number and sender id are fixed for this client; the sender id goes on every request as a
     * header.
     */
    public OtpApiClient(Context context, String mobile, String senderId) {
        this.context = context;
        this.mobile = mobile;
        this.senderId = senderId;
    }

    /** Send the OTP. */
    public String sendOtp(OtpConfig config, String appKey, String nonce, String publicKey) {
        try {
            // The body is the config's JSON plus the nonce. The app key is sent in a header, not
            // in the body.
            return post("sendotp", appKey, config.toJson().put("nonce", nonce));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Check the code. */
    public String verifyOtp(OtpConfig config, String code, String appKey, String nonce, String publicKey) {
        try {
            // The body uses this client's own mobile number, alongside the code and the nonce.
            return post("verifyotp", appKey, new JSONObject().put("mobile", mobile).put("otp", code)
                    .put("nonce", nonce));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Blocks for up to the two timeouts. On Android, a network call on the main thread throws, so
     * this must run on a background thread.
     */
    private String post(String path, String appKey, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15000 ms, that is 15 seconds, applies separately to connecting and to each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("application-key", appKey);
            connection.setRequestProperty("sender-id", senderId);
            connection.setRequestProperty("package", context.getPackageName());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // A status of 400 or above is read from the error stream. The body of a rejected
            // request is therefore returned just like a successful one, and the caller must look
            // inside the JSON.
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                // The error stream can be absent; that case returns null, the same as a failed
                // request.
                if (in == null) return null;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // A timeout, a failed connection or a failed read is logged and ends as null, never as
            // an exception.
            Log.e("SendOTP", "Request failed: " + e.getMessage());
            return null;
        } finally {
            // Runs on every path, including the early null return, so the connection is always
            // released.
            if (connection != null) connection.disconnect();
        }
    }
}

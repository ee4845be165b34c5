// Stand-in for Firebase Authentication's AuthCredential (not served here): a provider identity.
package com.google.firebase.auth;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AuthCredential {

    static final String CUSTOM = "custom";

    private final String provider;
    private final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }

    /** The key of the identity: the token's subject when it is a JWT, else the token. */
    String identity() {
        Map<String, Object> c = claims(token);
        Object sub = c == null ? null : c.get("sub");
        // A non-JWT token, such as a Facebook access token, is its own key: a fresh token for the
        // same person is a new identity and account, where Firebase finds the same user.
        return provider + ":" + (sub != null ? sub : token);
    }

    String email() {
        Map<String, Object> c = claims(token);
        return c == null ? null : (String) c.get("email");
    }

    String name() {
        Map<String, Object> c = claims(token);
        return c == null ? null : (String) c.get("name");
    }

    /** The claims of a JWT (header.payload.signature), or null when the token is not one. */
    static Map<String, Object> claims(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            JSONObject json = new JSONObject(new String(payload, StandardCharsets.UTF_8));
            Map<String, Object> out = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, json.get(key));
            }
            return out;
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }
}

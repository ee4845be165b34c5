// Stand-in for Firebase Functions' HttpsCallableReference (not served here): calls the handler
// registered under its name, with the data and the answer passed through JSON as over the wire.
package com.google.firebase.functions;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * No timeout applies here and a handler runs to its end on the main thread, where the real
 * reference has setTimeout and a 70-second default.
 */
public class HttpsCallableReference {

    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    public Task<HttpsCallableResult> call() {
        return call(null);
    }

    public Task<HttpsCallableResult> call(Object data) {
        final TaskCompletionSource<HttpsCallableResult> source = new TaskCompletionSource<>();
        final Object request;
        try {
            request = decode(JSONObject.wrap(data));
        } catch (JSONException e) {
            source.setException(new FirebaseFunctionsException("Invalid request data",
                    FirebaseFunctionsException.Code.INVALID_ARGUMENT, null));
            return source.getTask();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            FirebaseFunctions.Handler handler = functions.handler(name);
            if (handler == null) {
                source.setException(new FirebaseFunctionsException("NOT_FOUND",
                        FirebaseFunctionsException.Code.NOT_FOUND, null));
                return;
            }
            try {
                source.setResult(new HttpsCallableResult(decode(JSONObject.wrap(handler.call(request)))));
            } catch (FirebaseFunctionsException e) {
                source.setException(e);
            } catch (Exception e) {
                source.setException(new FirebaseFunctionsException("INTERNAL",
                        FirebaseFunctionsException.Code.INTERNAL, null));
            }
        });
        return source.getTask();
    }

    private static Object decode(Object json) throws JSONException {
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        if (json instanceof JSONObject) {
            JSONObject o = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, decode(o.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray a = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(decode(a.get(i)));
            }
            return list;
        }
        return json;
    }
}

// Stand-in for Firebase Functions (com.google.firebase:firebase-functions is not served here).
// Callables are resolved through handlers registered with register(name, handler), the stand-in's
// own API, by a test or by the code that starts the app here; an unknown name fails its Task with
// NOT_FOUND. As with the real client, data crosses as JSON both ways and the result arrives later
// on the main looper.
package com.google.firebase.functions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFunctions {

    /** What a callable does on the server side. */
    public interface Handler {
        Object call(Object data) throws Exception;
    }

    private static FirebaseFunctions instance;
    private final Map<String, Handler> handlers = new HashMap<>();

    /**
     * Only the default instance exists here; the real class also has getInstance taking a region,
     * and useEmulator.
     */
    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    public synchronized void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public synchronized void unregisterAll() {
        handlers.clear();
    }

    synchronized Handler handler(String name) {
        return handlers.get(name);
    }
}

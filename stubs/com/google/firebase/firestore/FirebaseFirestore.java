// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore is not served here): a working
// in-memory document store. Writes apply at once, as the real SDK applies them to its local cache;
// reads and writes hand back real play-services Tasks, whose listeners run on the main looper. At
// first use it loads the JSON file of documents that the system property "firestore.data" names:
// {"collection": {"documentId": {"field": value, ...}}}, where {"$timestamp": "2020-05-01T10:00:00Z"}
// stands for a Timestamp.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    public static final String DATA_PROPERTY = "firestore.data";

    private static FirebaseFirestore instance;

    /** collection path → document id → fields */
    private final Map<String, Map<String, Map<String, Object>>> collections = new LinkedHashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    /**
     * No FirebaseApp is needed here, where the real getInstance throws IllegalStateException when
     * the default app is not initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String file = System.getProperty(DATA_PROPERTY);
            if (file != null && !file.isEmpty()) {
                instance.load(file);
            }
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Stored as given at any time and never read by the store; the real call throws
     * IllegalStateException once the instance has been used.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    /** Runs the function and its updates with the store locked, so no other write comes between. */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        Transaction transaction = new Transaction();
        try {
            // The function runs once, on the calling thread, and the Task is done on return; the
            // real SDK runs it on a background thread and retries it on contention.
            TResult result = updateFunction.apply(transaction);
            transaction.commit();
            return Tasks.forResult(result);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    /** Drops every document, as the real call drops the local cache. */
    public Task<Void> clearPersistence() {
        synchronized (this) {
            collections.clear();
        }
        return Tasks.forResult(null);
    }

    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        Map<String, Object> data = docs == null ? null : docs.get(id);
        return data == null ? null : Values.copyMap(data);
    }

    synchronized void write(String collection, String id, Map<String, Object> data) {
        collections.computeIfAbsent(collection, c -> new LinkedHashMap<>()).put(id, data);
    }

    synchronized void remove(String collection, String id) {
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            docs.remove(id);
        }
    }

    /** A copy of every document of a collection, as (id, fields) pairs. */
    synchronized List<Map.Entry<String, Map<String, Object>>> documents(String collection) {
        List<Map.Entry<String, Map<String, Object>>> out = new ArrayList<>();
        Map<String, Map<String, Object>> docs = collections.get(collection);
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> e : docs.entrySet()) {
                out.add(new java.util.AbstractMap.SimpleImmutableEntry<>(e.getKey(), Values.copyMap(e.getValue())));
            }
        }
        return out;
    }

    private void load(String file) {
        try {
            String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            Map<String, Object> all = Values.fromJson(new org.json.JSONObject(json));
            for (Map.Entry<String, Object> collection : all.entrySet()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> docs = (Map<String, Object>) collection.getValue();
                for (Map.Entry<String, Object> doc : docs.entrySet()) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> fields = (Map<String, Object>) doc.getValue();
                    write(collection.getKey(), doc.getKey(), Values.normalizeMap(fields));
                }
            }
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("cannot load " + DATA_PROPERTY + "=" + file, e);
        }
    }
}

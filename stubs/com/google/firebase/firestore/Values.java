// Part of the Cloud Firestore stand-in (not served here): how values are stored, read by field
// path, compared and ordered, following Firestore's rules (integers are stored as Long, decimals as
// Double, dates as Timestamp; numbers compare by value; mixed types order null < boolean < number
// < timestamp < string < array < map).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Values {

    private Values() {
    }

    static Object normalize(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp
                || v instanceof FieldValue) {
            return v;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Float || v instanceof Double) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Date) {
            return new Timestamp((Date) v);
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put(String.valueOf(e.getKey()), normalize(e.getValue()));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) v) {
                out.add(normalize(e));
            }
            return out;
        }
        if (v instanceof Object[]) {
            List<Object> out = new ArrayList<>();
            for (Object e : (Object[]) v) {
                out.add(normalize(e));
            }
            return out;
        }
        // Custom objects, Blob, GeoPoint and DocumentReference end here with an exception; the
        // real SDK accepts all of them.
        throw new IllegalArgumentException("Unsupported field value type: " + v.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> normalizeMap(Map<String, ?> data) {
        return (Map<String, Object>) normalize(data);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            return copyMap((Map<String, Object>) v);
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object e : (List<Object>) v) {
                out.add(copy(e));
            }
            return out;
        }
        return v;
    }

    static Map<String, Object> copyMap(Map<String, Object> data) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }

    /** The value at a dotted field path ("user.id"), or null. */
    static Object get(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    static boolean has(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(part)) {
                return false;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return true;
    }

    /** Writes a value at a dotted field path, making the maps on the way; FieldValues are applied. */
    @SuppressWarnings("unchecked")
    static void put(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        String last = parts[parts.length - 1];
        current.put(last, resolve(current.get(last), value));
    }

    /** Applies FieldValue sentinels, at any depth of nested maps, against the stored value. */
    @SuppressWarnings("unchecked")
    static Object resolve(Object current, Object value) {
        if (value instanceof FieldValue) {
            return ((FieldValue) value).apply(current);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            Map<?, ?> old = current instanceof Map ? (Map<?, ?>) current : null;
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                out.put(e.getKey(), resolve(old == null ? null : old.get(e.getKey()), e.getValue()));
            }
            return out;
        }
        return value;
    }

    private static int typeOrder(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        // Maps and every other type share the last rank, and there is no rank for bytes,
        // references or geopoints, which real Firestore places between strings and arrays.
        return 6;
    }

    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int byType = Integer.compare(typeOrder(a), typeOrder(b));
        if (byType != 0) {
            return byType;
        }
        if (a == null) {
            return 0;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            Number x = (Number) a;
            Number y = (Number) b;
            if (x instanceof Long && y instanceof Long) {
                return Long.compare(x.longValue(), y.longValue());
            }
            // Double.compare puts NaN above every number, where Firestore orders NaN before all
            // numbers.
            return Double.compare(x.doubleValue(), y.doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            // Strings order by UTF-16 units here; Firestore orders them by UTF-8 bytes, so the two
            // can differ for characters beyond the Basic Multilingual Plane.
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof List) {
            List<Object> x = (List<Object>) a;
            List<Object> y = (List<Object>) b;
            for (int i = 0; i < Math.min(x.size(), y.size()); i++) {
                int c = compare(x.get(i), y.get(i));
                if (c != 0) {
                    return c;
                }
            }
            return Integer.compare(x.size(), y.size());
        }
        // Maps order by their text form here, where Firestore compares them key by key and then
        // value by value.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Map || b instanceof Map) {
            return a != null && a.equals(b);
        }
        return typeOrder(a) == typeOrder(b) && compare(a, b) == 0;
    }

    static Map<String, Object> fromJson(JSONObject json) throws JSONException {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            out.put(key, fromJsonValue(json.get(key)));
        }
        return out;
    }

    private static Object fromJsonValue(Object v) throws JSONException {
        if (v == JSONObject.NULL) {
            return null;
        }
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            if (o.length() == 1 && o.has("$timestamp")) {
                return new Timestamp(new Date(Instant.parse(o.getString("$timestamp")).toEpochMilli()));
            }
            return fromJson(o);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                out.add(fromJsonValue(a.get(i)));
            }
            return out;
        }
        return v;
    }
}

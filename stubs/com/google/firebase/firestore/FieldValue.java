// Stand-in for Cloud Firestore's FieldValue (not served here): sentinels that the in-memory store
// applies to the stored value when a write names them.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Only arrayUnion exists here; the real class also has delete, serverTimestamp, increment and
 * arrayRemove.
 */
public abstract class FieldValue {

    /** The value to store, given the value stored now (null when the field is absent). */
    abstract Object apply(Object current);

    public static FieldValue arrayUnion(Object... elements) {
        final List<Object> added = new ArrayList<>();
        for (Object e : Arrays.asList(elements)) {
            added.add(Values.normalize(e));
        }
        return new FieldValue() {
            @Override
            Object apply(Object current) {
                List<Object> result = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object e : added) {
                    boolean present = false;
                    for (Object r : result) {
                        present |= Values.equal(r, e);
                    }
                    if (!present) {
                        result.add(e);
                    }
                }
                return result;
            }
        };
    }
}

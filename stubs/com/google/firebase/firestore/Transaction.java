// Stand-in for Cloud Firestore's Transaction (not served here): it reads while the in-memory store
// is locked, and its updates apply together once the transaction's function has returned.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final List<Supplier<Task<Void>>> updates = new ArrayList<>();

    Transaction() {
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return documentRef.get().getResult();
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        updates.add(() -> documentRef.update(field, value, moreFieldsAndValues));
        return this;
    }

    /**
     * Updates apply one by one, so a failure keeps the earlier ones written; the real commit
     * writes all or none.
     */
    void commit() throws FirebaseFirestoreException {
        for (Supplier<Task<Void>> update : updates) {
            Task<Void> done = update.get();
            if (!done.isSuccessful()) {
                throw (FirebaseFirestoreException) done.getException();
            }
        }
    }
}

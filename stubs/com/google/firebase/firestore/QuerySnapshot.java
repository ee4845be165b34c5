// Stand-in for Cloud Firestore's QuerySnapshot (not served here): the documents a query found, in order.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The real class also has getDocumentChanges, getMetadata, getQuery and toObjects; this stub has
 * none.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = Collections.unmodifiableList(documents);
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    public int size() {
        return documents.size();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        List<QueryDocumentSnapshot> list = new ArrayList<>();
        for (DocumentSnapshot d : documents) {
            list.add((QueryDocumentSnapshot) d);
        }
        return list.iterator();
    }
}

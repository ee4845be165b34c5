// Stand-in for Cloud Firestore's exception (not served here), with the codes the store raises.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Only two of the real enum's seventeen codes exist.
     */
    public enum Code { NOT_FOUND, INVALID_ARGUMENT }

    private final Code code;

    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}

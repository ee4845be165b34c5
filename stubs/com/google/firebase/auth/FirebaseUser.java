// Stand-in for Firebase Authentication's FirebaseUser (not served here): one in-memory account.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private String displayName;
    private String email;
    private String phoneNumber;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    void addIdentity(AuthCredential credential) {
        auth.identities.put(credential.identity(), uid);
        if (email == null) {
            email = credential.email();
        }
        if (displayName == null) {
            displayName = credential.name();
        }
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        String owner = auth.identities.get(credential.identity());
        if (owner != null && !owner.equals(uid)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        addIdentity(credential);
        return Tasks.forResult(new AuthResult(this, new AdditionalUserInfo(false, credential.getProvider())));
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.getDisplayName() != null) {
            displayName = request.getDisplayName();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        auth.deleteAccount(this);
        return Tasks.forResult(null);
    }
}

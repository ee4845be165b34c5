// Stand-in for Firebase Authentication's FirebaseUser (not served here): one in-memory account.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final FirebaseAuth auth;
    private final String uid;
    private String displayName;
    private String email;
    String phoneNumber;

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
        // Only another account's claim is refused, and at once; the SDK also fails with
        // ERROR_PROVIDER_ALREADY_LINKED when this user already has that provider, and answers
        // asynchronously.
        if (owner != null && !owner.equals(uid)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        addIdentity(credential);
        return Tasks.forResult(new AuthResult(this, new AdditionalUserInfo(false, credential.getProvider())));
    }

    /** A round trip to the Auth server: the change and the answer come a moment later. */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        TaskCompletionSource<Void> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (request.getDisplayName() != null) {
                displayName = request.getDisplayName();
            }
            answer.setResult(null);
        }, 300);
        return answer.getTask();
    }

    public Task<Void> reload() {
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        // Always succeeds here; the SDK can fail with FirebaseAuthRecentLoginRequiredException.
        auth.deleteAccount(this);
        return Tasks.forResult(null);
    }
}

// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here): a
// plain sign-in stand-in that keeps accounts in memory. A user is signed in only after a sign-in
// call. A custom token, or a Google ID token, is read as the JWT it is ("uid" / "sub" and "email"
// claims; the signature is not checked); a Facebook access token is the account key itself. A
// sign-in answers a moment later (on the main looper), as after a round trip to the server.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Accounts by uid, and the uid each provider identity belongs to. */
    final Map<String, FirebaseUser> accounts = new HashMap<>();
    final Map<String, String> identities = new HashMap<>();
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        // Needs no FirebaseApp here; the SDK's getInstance throws IllegalStateException when the
        // default app is not initialized.
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        Map<String, Object> claims = AuthCredential.claims(token);
        Object uid = claims == null ? null : claims.get("uid");
        if (uid == null) {
            // Fails at once, as a plain FirebaseAuthException; the SDK fails a moment later with
            // FirebaseAuthInvalidCredentialsException, which catch clauses for that subclass would
            // miss here.
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect."));
        }
        // The account record behind the token: the server that minted it puts its number in.
        Object phoneNumber = claims.get("phone_number");
        return signIn(String.valueOf(uid), null, AuthCredential.CUSTOM, phoneNumber == null ? null : String.valueOf(phoneNumber));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(null, credential, credential.getProvider(), null);
    }

    /** A round trip to the Auth server: the user is signed in when its answer comes, a moment later. */
    private Task<AuthResult> signIn(String tokenUid, AuthCredential credential, String provider, String phoneNumber) {
        TaskCompletionSource<AuthResult> answer = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (this) {
                String uid = tokenUid != null ? tokenUid : identities.get(credential.identity());
                boolean isNew = uid == null || !accounts.containsKey(uid);
                String id = uid != null ? uid : "uid" + Integer.toHexString((credential.identity()).hashCode()) + accounts.size();
                FirebaseUser user = accounts.get(id);
                if (user == null) {
                    user = new FirebaseUser(this, id);
                    accounts.put(id, user);
                }
                if (credential != null) {
                    user.addIdentity(credential);
                }
                if (phoneNumber != null) {
                    user.phoneNumber = phoneNumber;
                }
                currentUser = user;
                answer.setResult(new AuthResult(user, new AdditionalUserInfo(isNew, provider)));
            }
        });
        return answer.getTask();
    }

    public void signOut() {
        // Only clears the user here; the SDK also notifies its auth state listeners.
        currentUser = null;
    }

    synchronized void deleteAccount(FirebaseUser user) {
        accounts.remove(user.getUid());
        identities.values().removeIf(uid -> uid.equals(user.getUid()));
        if (currentUser == user) {
            currentUser = null;
        }
    }
}

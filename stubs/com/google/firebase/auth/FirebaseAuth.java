// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served here): a
// plain sign-in stand-in that keeps accounts in memory. A user is signed in only after a sign-in
// call. A custom token, or a Google ID token, is read as the JWT it is ("uid" / "sub" and "email"
// claims; the signature is not checked); a Facebook access token is the account key itself.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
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
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token format is incorrect."));
        }
        Task<AuthResult> result = signIn(String.valueOf(uid), null, AuthCredential.CUSTOM);
        // The account record behind the token: the server that minted it puts its number in.
        if (claims.get("phone_number") != null) {
            currentUser.phoneNumber = String.valueOf(claims.get("phone_number"));
        }
        return result;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String uid = identities.get(credential.identity());
        return signIn(uid, credential, credential.getProvider());
    }

    synchronized Task<AuthResult> signIn(String uid, AuthCredential credential, String provider) {
        boolean isNew = uid == null || !accounts.containsKey(uid);
        if (uid == null) {
            uid = "uid" + Integer.toHexString((credential.identity()).hashCode()) + accounts.size();
        }
        FirebaseUser user = accounts.get(uid);
        if (user == null) {
            user = new FirebaseUser(this, uid);
            accounts.put(uid, user);
        }
        if (credential != null) {
            user.addIdentity(credential);
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult(user, new AdditionalUserInfo(isNew, provider)));
    }

    public void signOut() {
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

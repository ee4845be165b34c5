// Stand-in for Firebase Authentication's AdditionalUserInfo (not served here).
package com.google.firebase.auth;

/**
 * Lacks Firebase's getProfile() and getUsername().
 */
public class AdditionalUserInfo {
    private final boolean newUser;
    private final String providerId;

    AdditionalUserInfo(boolean newUser, String providerId) {
        this.newUser = newUser;
        this.providerId = providerId;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getProviderId() {
        return providerId;
    }
}

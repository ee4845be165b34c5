/*
 * Screen actions that LoginPresenter calls through getTarget(), from starting each sign-in flow to
 * leaving for home.
 */
package com.valdador.jagruti.ui.login;

import java.util.Map;

public interface LoginView {
    void showError(String msg);
    void showUserDetails(Map profileData);
    void msg91InitAndSend();
    void showFacebookLogin();
    void showGoogleMerge();
    void onOtpEntered();
    void showGoogleLogin();
    void navigateToHome();
}

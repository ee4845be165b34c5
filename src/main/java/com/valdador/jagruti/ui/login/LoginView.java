package com.valdador.jagruti.ui.login;

import java.util.Map;

/**
 * Screen callbacks that LoginPresenter drives during sign-in and registration.
 */
public interface LoginView {
    void showDetailsError();
    void showUserDetails(Map profileData);
    void hideLoading();
    void showPhoneVerification();
    void showSignInPrompt();
    void showMobileLogin();
    void navigateToHome();
}

/*
 * Callbacks that SplashPresenter calls once seeding ends: the dashboard preview for logged-out
 * users and the main screen for everyone else.
 */
package com.valdador.jagruti.ui.splash;

public interface SplashView {
    void openMainScreen();
    void showDashboardPreview();
}

/*
 * Callbacks through which MainPresenter and the quiz listeners pass results to the main screen:
 * popup questions and quizzes, offer confirmation and refresh, app version display and update, and
 * completion of device recording.
 */
package com.valdador.jagruti.ui.main;

import com.valdador.jagruti.offer.OfferBanner;

public interface MainView  {
    void showPopupQuestion(String question, String correctAnswer, String thankYou, String workingText, String advertiseText, String pendingText);
    void showQuiz(String quizId, String quizQuestion, boolean hasQuiz, int languageType, String messageFunction, String yesAction);
    void hidePopup();
    void showUser(OfferBanner offerBanner);
    void showOfferConfirmed(Boolean confirmed);
    void refreshOffers();
    void showAppVersion(String versionName);
    void showVersionUpdated(String versionName);
    void onDeviceRecorded();
}

/*
 * Callbacks through which the presenter and quiz callbacks push offer, confirmation, quiz and
 * loading results.
 */
package com.valdador.jagruti.ui.offer_list;

import com.valdador.jagruti.offer.OfferBanner;

public interface OfferListView {
    void showPopupOffer(OfferBanner item);

    void showConfirmationState(Boolean popupConfirmed);

    void showQuiz(String quizId, String quizTitle, boolean quizFound, int quizStatus, String quizUrl);

    void onOfferRecorded();

    void showLoading();
}

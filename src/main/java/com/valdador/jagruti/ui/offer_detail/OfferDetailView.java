/*
 * Screen callbacks the offer-detail view model calls to show the partner list, one partner,
 * loading, a remaining count, a confirm dialog, or the no-user and no-partner states.
 */
package com.valdador.jagruti.ui.offer_detail;

import com.valdador.jagruti.offer.Partner;

import java.util.ArrayList;

public interface OfferDetailView {
    void showOffers(ArrayList<Partner> partners);

    void showOffer(Partner partner);

    void showLoading();

    void showRemainingCount(int remainingCount);

    void showNoUser();

    void showNoPartners();

    void showConfirmDialog(Partner partner);
}

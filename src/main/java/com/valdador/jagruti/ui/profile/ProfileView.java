/*
 * Callbacks that deliver each leaderboard list, along with one number, to the profile screen.
 */
package com.valdador.jagruti.ui.profile;

import com.valdador.jagruti.offer.OfferReference;

import java.util.ArrayList;

public interface ProfileView {
    void updateRankList(ArrayList<OfferReference> mOfferList,int myPoints);
    void updateSecondRankList(ArrayList<OfferReference> rankList,int rankPoint);
}

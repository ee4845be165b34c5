/*
 * Callbacks that FeedActivity implements so that topic selection, topic changes, the topic list
 * and a sign-in preview prompt can update the feed screen.
 */
package com.valdador.jagruti.ui.feed;

import com.valdador.jagruti.offer.OfferItem;

import java.util.List;

public interface FeedView {
    void setSelectedIndex(int pos);

    void updateTopic(String topicTitle, String topicValue,String hashTag);

    void updateFeedItems(List<OfferItem> offerItems, int selectedPos);

    void showDashboardPreview();
}

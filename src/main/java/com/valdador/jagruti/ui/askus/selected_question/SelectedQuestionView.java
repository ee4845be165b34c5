/*
 * Callbacks through which the presenter delivers the related videos and the tag's feed items to
 * the screen.
 */
package com.valdador.jagruti.ui.askus.selected_question;

import com.valdador.jagruti.offer.OfferImages;
import com.valdador.jagruti.offer.VideoItem;

import java.util.List;

public interface SelectedQuestionView {

    void onVideosLoaded(List<VideoItem> videos);

    void onFeedLoaded(List<OfferImages> feedItems);
}

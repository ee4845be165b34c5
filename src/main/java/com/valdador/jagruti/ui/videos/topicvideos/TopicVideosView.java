/*
 * Empty view contract that the fragment implements and registers as the view model's target.
 */
package com.valdador.jagruti.ui.videos.topicvideos;

public interface TopicVideosView {
}

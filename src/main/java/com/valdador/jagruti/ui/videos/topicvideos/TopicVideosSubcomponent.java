package com.valdador.jagruti.ui.videos.topicvideos;

import e.c.b_2;

/**
 * Subcomponent contract for TopicVideosFragment; its Builder is typed on the same fragment.
 */
public interface TopicVideosSubcomponent extends b_2<TopicVideosFragment> {
    abstract class Builder extends b_2.a_2<TopicVideosFragment> {
    }
}

/*
 * Immutable row value with seven String fields, set once by the constructor. It does no parsing or
 * checking, so an empty or null field reaches the list exactly as given.
 */
package com.valdador.jagruti.offer;

/**
 * One row of a video or quiz list. type is "quiz" for quizzes; for videos it says whether the user
 * has watched it ("yes") or not ("no").
 */
public class VideoItem {
    private final String thumbnail;
    private final String videoName;
    /**
     * The view count is stored as text, so any numeric formatting or sorting must parse it first.
     */
    private final String views;
    private final String url;
    private final String videoId;
    private final String topicTitle;
    /**
     * This field is held as a plain string, so values other than those named above pass through
     * unchecked.
     */
    private final String type;

    public VideoItem(String thumbnail, String videoName, String views, String url, String videoId, String topicTitle,
                     String type) {
        this.thumbnail = thumbnail;
        this.videoName = videoName;
        this.views = views;
        this.url = url;
        this.videoId = videoId;
        this.topicTitle = topicTitle;
        this.type = type;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getViews() {
        return views;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public String getType() {
        return type;
    }
}

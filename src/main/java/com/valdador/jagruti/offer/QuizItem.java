/*
 * Immutable value for one quiz tile, set once by the constructor and read through getters. It
 * holds no logic, so any special meaning of a field is up to the code that builds and reads the
 * tile. No field is checked for null or empty.
 */
package com.valdador.jagruti.offer;

/**
 * One quiz tile. A tile titled "show_more" opens the topic's full list: its image field then holds
 * the topic value and its id field the topic label.
 */
public class QuizItem {
    private final String title;
    private final String imageUrl;
    private final String questionId;
    private final boolean played;
    /**
     * This count is stored separately from the played flag, and nothing here keeps the two
     * consistent.
     */
    private final int questionPlayed;

    public QuizItem(String title, String imageUrl, String questionId, boolean played, int questionPlayed) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.questionId = questionId;
        this.played = played;
        this.questionPlayed = questionPlayed;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQuestionId() {
        return questionId;
    }

    public boolean isPlayed() {
        return played;
    }

    public int getQuestionPlayed() {
        return questionPlayed;
    }
}

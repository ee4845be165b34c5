/*
 * Callbacks the presenter invokes on its target screen to report the watch count, related-quiz
 * results and the next video's details after each Firestore lookup.
 */
package com.valdador.jagruti.ui.videos.videocomplete;

public interface VideoCompleteView {

    void showVideoComplete(int count, String timeDuration);

    void showRelatedQuizLog(String quizId, String videoName);

    void openQuiz(String quizId, String quizTitle, String quizThumb, Boolean isPlayed, int countAttemp);

    void showNoRelatedQuiz();

    void setNextVideo(String topic, String url, String videoId, String videoName, String videoThumb);

}

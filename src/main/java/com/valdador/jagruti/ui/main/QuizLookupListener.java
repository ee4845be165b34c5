package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.b0;

import d.d.a.c.j.d_2;
import d.d.a.c.j.e_2;
import d.d.a.c.j.h_2;

/**
 * Handles the userActivities result from checkQuiz. It sets presenter.hasQuiz, then starts the
 * quiz_questions lookup and passes itself on so that extra reaches showQuiz.
 */
class QuizLookupListener implements e_2<b0> {
    final MainPresenter presenter;
    final String quizId;
    final String extra;

    QuizLookupListener(MainPresenter presenter, String quizID, String extra) {
        this.presenter = presenter;
        this.quizId = quizID;
        this.extra = extra;
    }

    @Override
    public void a(b0 task) {
        if (task.isEmpty()) {
            Log.d("@@@@", "onSuccess: No quiz doc found");
            presenter.hasQuiz = false;
        } else {
            presenter.hasQuiz = true;
            Log.d("@@@@", "onSuccess_quiz_1: "+task.a().get(0).b());
        }
        // Runs in both branches, so the question is looked up even when the user has no quiz
        // activity.
        h_2<b0> quizLookup = presenter.firestore.a("quiz_questions").b("qId", quizId).a("qN").a();
        quizLookup.a(new QuizAnswerListener(this));
        quizLookup.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }
}

package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;

import d.d.a.c.j.e_2;

/**
 * Shows only the first quiz_questions document returned. When there is none, the view is not
 * called at all.
 */
class QuizAnswerListener implements e_2<b0> {
    final QuizLookupListener lookupListener;

    QuizAnswerListener(QuizLookupListener quizLookupListener) {
        lookupListener = quizLookupListener;
    }

    @Override
    public void a(b0 task) {
        if (task.isEmpty()) {
            Log.d("@@@@", "onSuccess: Quiz not found");
        } else {
            i_2 snapshot =task.a().get(0);
            Log.d("@@@@", "onSuccess_quiz_2: "+snapshot.b());
            String question = snapshot.b().get("qst") != null ? snapshot.b().get("qst").toString() : "";
            // This id comes from the document's _id field, not from the id passed to checkQuiz. A
            // missing field becomes an empty string.
            String quizId = snapshot.b().get("_id") != null ? snapshot.b().get("_id").toString() : "";
            MainView view = lookupListener.presenter.getTarget();
            view.showQuiz(quizId, question, lookupListener.presenter.hasQuiz, 0, lookupListener.extra, "yes");
        }

    }
}

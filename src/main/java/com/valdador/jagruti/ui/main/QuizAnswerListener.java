/*
 * Second step of the quiz check. It receives the quiz_questions query started by
 * QuizLookupListener and, when documents come back, shows the first question (lowest qN) through
 * the presenter's view, together with the hasQuiz flag and the extra value kept by the lookup
 * listener.
 */
package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import com.google.android.gms.tasks.OnSuccessListener;

class QuizAnswerListener implements OnSuccessListener<QuerySnapshot> {
    final QuizLookupListener lookupListener;

    QuizAnswerListener(QuizLookupListener quizLookupListener) {
        lookupListener = quizLookupListener;
    }

    @Override
    public void onSuccess(QuerySnapshot task) {
        if (task.isEmpty()) {
            Log.d("@@@@", "onSuccess: Quiz not found");
        } else {
            DocumentSnapshot snapshot =task.getDocuments().get(0);
            Log.d("@@@@", "onSuccess_quiz_2: "+snapshot.getData());
            String question = snapshot.getData().get("qst") != null ? snapshot.getData().get("qst").toString() : "";
            String quizId = lookupListener.quizId;
            MainView view = lookupListener.presenter.getTarget();
            // languageType is fixed at 0 and yesAction at "yes"; a missing qst becomes an empty
            // string.
            view.showQuiz(quizId, question, lookupListener.presenter.hasQuiz, 0, lookupListener.extra, "yes");
        }

    }
}

/*
 * First step of the quiz check started by MainPresenter.checkQuiz. It records on the presenter
 * whether the user already has a quiz activity, then queries the quiz's questions ordered by qN
 * and hands the result to QuizAnswerListener, which reads this listener's quizId and extra.
 */
package com.valdador.jagruti.ui.main;

import android.util.Log;

import com.google.firebase.firestore.QuerySnapshot;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

class QuizLookupListener implements OnSuccessListener<QuerySnapshot> {
    final MainPresenter presenter;
    final String quizId;
    final String extra;

    QuizLookupListener(MainPresenter presenter, String quizID, String extra) {
        this.presenter = presenter;
        this.quizId = quizID;
        this.extra = extra;
    }

    @Override
    public void onSuccess(QuerySnapshot task) {
        if (task.isEmpty()) {
            Log.d("@@@@", "onSuccess: No quiz doc found");
            presenter.hasQuiz = false;
        } else {
            presenter.hasQuiz = true;
            Log.d("@@@@", "onSuccess_quiz_1: "+task.getDocuments().get(0).getData());
        }
        // The question query runs whether or not an earlier attempt was found, and hasQuiz is set
        // before it starts so that QuizAnswerListener reads the current value.
        Task<QuerySnapshot> quizLookup = presenter.firestore.collection("quiz_questions").whereEqualTo("qId", quizId).orderBy("qN").get();
        quizLookup.addOnSuccessListener(new QuizAnswerListener(this));
        quizLookup.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: "+e.getMessage());
            }
        });
    }
}

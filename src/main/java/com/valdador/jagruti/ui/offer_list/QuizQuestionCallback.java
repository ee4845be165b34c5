/*
 * Handles the second step of the quiz chain by turning the first ordered question into a showQuiz
 * call on the presenter's view.
 */
package com.valdador.jagruti.ui.offer_list;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

class QuizQuestionCallback implements OnSuccessListener<QuerySnapshot> {
    final QuizLookupCallback lookup;

    QuizQuestionCallback(QuizLookupCallback lookup) {

        this.lookup=lookup;
    }

    @Override
    public void onSuccess(QuerySnapshot documentSnapshots) {
        // When no questions exist, the result is only logged and showQuiz is not called.
        if (documentSnapshots.isEmpty()) {
            Log.d("@@@@", "onSuccess: Quiz not found");
        } else {
            DocumentSnapshot documentSnapshotQuizQueston = documentSnapshots.getDocuments().get(0);
            Log.d("@@@@", "onSuccess_quiz_2: " + documentSnapshotQuizQueston.getData());
            // Missing qst or _id fields fall back to empty strings rather than null.
            String title = "";
            if (documentSnapshotQuizQueston.getData().get("qst") != null)
                title = documentSnapshotQuizQueston.getData().get("qst").toString();
            String qId = "";
            if (documentSnapshotQuizQueston.getData().get("_id") != null)
                qId = documentSnapshotQuizQueston.getData().get("_id").toString();

            // Passes the first question's _id and qst text, the quizFound flag set in the previous
            // step, a fixed status of 0 and the stored quiz URL.
            lookup.presenter.getTarget().showQuiz(qId, title, lookup.presenter.quizFound, 0, lookup.quizUrl);
        }

    }
}

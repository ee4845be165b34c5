/*
 * Handles the first step of the quiz chain. Whether the user already has a quiz activity for
 * quizId is written into the presenter's quizFound field. The question query is then started, and
 * QuizQuestionCallback reads that flag later, so it must be set before the query starts.
 */
package com.valdador.jagruti.ui.offer_list;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

class QuizLookupCallback implements OnSuccessListener<QuerySnapshot> {
    final OfferListPresenter presenter;
    final String quizId, quizUrl;

    QuizLookupCallback(OfferListPresenter presenter, String quizId, String quizUrl) {
        this.presenter=presenter;
        this.quizId = quizId;
        this.quizUrl = quizUrl;
    }

    @Override
    public void onSuccess(QuerySnapshot documentSnapshots) {
        // Only emptiness matters here. The first document is fetched solely for logging.
        if (documentSnapshots.isEmpty()) {
            Log.d("@@@@", "onSuccess: No quiz doc found");
            presenter.quizFound=false;
        } else {
            DocumentSnapshot documentSnapshot = documentSnapshots.getDocuments().get(0);
            Log.d("@@@@", "onSuccess_quiz_1: " + documentSnapshot.getData());
            presenter.quizFound=true;
        }

        // The question query runs whether or not an activity was found, and it is ordered by qN so
        // the first document is the lowest-numbered question.
        Task<QuerySnapshot> quizQuestionQuery = presenter.db.collection("quiz_questions").
                whereEqualTo("qId", quizId)
                .orderBy("qN")
                .get();

        quizQuestionQuery.addOnSuccessListener(new QuizQuestionCallback(this));
        quizQuestionQuery.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("@@@@", "onFailure: " + e.getMessage());
            }

        });

    }
}

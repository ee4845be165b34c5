/*
 * Looks up the contact phone number in Firestore and passes it to the registered view.
 * fetchPhoneNumber queries app_update_config for documents whose live field is true, takes the
 * first match's phn field as text and calls onPhoneNumberLoaded. An empty result returns without a
 * callback. No failure listener is attached, so a failed query also never reaches the view.
 */
package com.valdador.jagruti.ui.askus.other_question;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import javax.inject.Inject;

public class OtherQuestionPresenter extends BaseViewModel<OtherQuestionView> {

    private FirebaseFirestore firestore;

    @Inject
    public OtherQuestionPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore = FirebaseFirestore.getInstance();
    }

    public void fetchPhoneNumber(){

        firestore.collection("app_update_config")
                .whereEqualTo("live", true)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                        if (queryDocumentSnapshots.isEmpty()) {
                            return;
                        }
                        // With no orderBy, Firestore returns matches ordered by document ID, so
                        // when several documents are live the one with the lowest ID supplies the
                        // number.
                        DocumentSnapshot document = queryDocumentSnapshots.getDocuments().get(0);
                        String phoneNumber = document.getData().get("phn").toString();
                        Log.d("phone", "is:: "+phoneNumber);

                        getTarget().onPhoneNumberLoaded(phoneNumber);

                    }
                });

    }

}

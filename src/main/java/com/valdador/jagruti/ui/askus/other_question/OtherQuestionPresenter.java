package com.valdador.jagruti.ui.askus.other_question;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;
import com.google.firebase.firestore.n;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import javax.inject.Inject;

/**
 * Reads the contact number from Firestore, using the arguments "app_update_config", "live" and
 * true, and passes it to the target view.
 */
public class OtherQuestionPresenter extends BaseViewModel<OtherQuestionView> {

    private n firestore;

    @Inject
    public OtherQuestionPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore = n.f();
    }

    /**
     * Only a success listener is attached, so on failure onPhoneNumberLoaded is never called.
     */
    public void fetchPhoneNumber(){

        firestore.a("app_update_config")
                .b("live", true)
                .a()
                .addOnSuccessListener(new OnSuccessListener<b0>() {
                    @Override
                    public void onSuccess(b0 queryDocumentSnapshots) {

                        // Only the first result is used. "phn" goes through toString(), so a
                        // stored number or string gives the same text.
                        i_2 document = queryDocumentSnapshots.a().get(0);
                        String phoneNumber = document.b().get("phn").toString();
                        Log.d("phone", "is:: "+phoneNumber);

                        getTarget().onPhoneNumberLoaded(phoneNumber);

                    }
                });

    }

}

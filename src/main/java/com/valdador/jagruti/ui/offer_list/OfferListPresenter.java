/*
 * Runs the Firestore reads and writes behind the offer list and reports their results to the view
 * returned by getTarget(). It builds the query for active app offers and checks whether the user
 * has already confirmed a popup offer. It can also confirm a popup offer: confirmOffer writes a
 * redemption, on success calls recordOfferActivity, and that in turn calls onOfferRecorded. Quiz
 * clicks start a two-step chain, a user-activity lookup and then a question lookup. That chain
 * shares quizFound and db with the callback classes.
 */
package com.valdador.jagruti.ui.offer_list;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfferListPresenter extends BaseViewModel<OfferListView> {

    // whether the user already has a recorded activity for the requested quiz
    boolean quizFound=false;
    /**
     * Package-visible because QuizLookupCallback runs its question query through this instance.
     */
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Read once at construction. Queries here use this copy, while recordOfferActivity reads the
     * id from the repository again.
     */
    public String userId;

    public OfferListPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        userId = getRepository().getId();
    }

    /**
     * A match needs all four equality filters on this user and offer. An empty result reports
     * false and any match reports true. On failure the error is only logged and the view gets no
     * state.
     */
    public void checkPopupConfirmed(String offerId) {
        Task<QuerySnapshot> popupConfirmed = db.collection("redeemedOffers").
                whereEqualTo("of.oId", offerId).
                whereEqualTo("ofrT", "popup").
                whereEqualTo("usr.uId", userId).
                whereEqualTo("ofrS", "Confirmed").
                get();
        popupConfirmed.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
                if (documentSnapshots.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No document found offer not confirmed yet");
                    getTarget().showConfirmationState(false);
                } else {
                    getTarget().showConfirmationState(true);
                    DocumentSnapshot documentSnapshot = documentSnapshots.getDocuments().get(0);
                    Log.d("&&&&", "onSuccess:Already confirmed " + documentSnapshot.getData());
                }
            }
        });
        popupConfirmed.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("&&&&", "onFailure: offer check failed " + exception.getMessage());
            }
        });

    }

    /**
     * One timestamp is used for both the activity date and the offer's access time. document()
     * generates a new id each call, so repeated calls add separate records.
     */
    public void recordOfferActivity(String offerId, String kUsr) {
        Date currentTime = Calendar.getInstance().getTime();
        Map<String, Object> userActivity = new HashMap<>();
        userActivity.put("aDte", currentTime);
        userActivity.put("aTyp", "offer");
        Map<String, Object> user = new HashMap<>();
        user.put("id", getRepository().getId());
        user.put("phn", getRepository().getPhoneNumber());
        userActivity.put("user", user);
        Map<String, Object> offer = new HashMap<>();
        offer.put("id", offerId);
        offer.put("aAt", currentTime);
        offer.put("kUsr", kUsr);
        offer.put("isCf", true);
        userActivity.put("ofr", offer);
        Task<Void> recordOfferActivity = db.collection("userActivities").
                document().
                set(userActivity);
        recordOfferActivity.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("@@@@", "onSuccess: Offer activity recorded");
                getTarget().onOfferRecorded();
            }
        });
        recordOfferActivity.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("@@@@", "onFailure: Failed to record offer activity");
            }
        });
    }


    /**
     * quizId and quizUrl are handed to QuizLookupCallback, which records whether a matching
     * activity exists and then loads the questions.
     */
    public void checkQuizAttempted(String quizId, String quizTitle, String quizUrl) {

        Task<QuerySnapshot> userQuizQuery = db.collection("userActivities").
                whereEqualTo("aTyp", "quiz").
                whereEqualTo("user.id", userId).
                whereEqualTo("quiz.id", quizId).
                get();


        userQuizQuery.addOnSuccessListener(new QuizLookupCallback(this, quizId, quizUrl));

        userQuizQuery.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d("@@@@", "onFailure: " + e.getMessage());
            }

        });
    }

    /**
     * Builds a redemption marked "Confirmed", payment "Free" and type "popup". These are the same
     * values checkPopupConfirmed filters on, so after a successful write that check reports true.
     */
    public void confirmOffer(final String offerId) {
        Map<String, Object> user = new HashMap<>();
        user.put("uId", userId);
        user.put("ph", getRepository().getPhoneNumber());
        Map offer = new HashMap<>();
        offer.put("oId", offerId);
        Map<String, Object> insertOffer = new HashMap<>();
        insertOffer.put("usr", user);
        insertOffer.put("mrch", null);
        insertOffer.put("of", offer);
        // rAt and cAt come from separate Date objects, so they can differ by a few milliseconds.
        Timestamp accessedTime = new Timestamp(new Date());
        insertOffer.put("rAt", accessedTime);
        Timestamp currentTime = new Timestamp(new Date());
        insertOffer.put("cAt", currentTime);
        insertOffer.put("ofAm", null);
        insertOffer.put("ofrS", "Confirmed");
        insertOffer.put("pm", "Free");
        insertOffer.put("tSa", null);
        insertOffer.put("isP", false);
        insertOffer.put("ofrT", "popup");

        Task<Void> addRedeemedOffer = db.collection("redeemedOffers").
                document().
                set(insertOffer);

        addRedeemedOffer.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("&&&&", "onSuccess: Offer confirmed success");
                // The activity is recorded only after the redemption write succeeds, with a null
                // kUsr.
                recordOfferActivity(offerId, null);
            }
        });


        addRedeemedOffer.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("&&&&", "onFailure: " + exception.getMessage());
            }
        });
    }

    /**
     * Any mode other than logged-out counts as logged in.
     */
    public boolean isLoggedIn() {

        return getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();

    }

    /**
     * Returns an unexecuted query for offers with act and app both true, newest aAt first; the
     * caller runs or listens to it.
     */
    public Query getActivityQuery() {
        Query offers = db.collection("offr");
        Boolean b = true;
        Query query = offers
                .whereEqualTo("act", b)
                .whereEqualTo("app", b)
                .orderBy("aAt", Query.Direction.DESCENDING);
        return query;
    }

    public void showQuizLoading() {
        getTarget().showLoading();
    }
}

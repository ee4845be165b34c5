/*
 * Works against Cloud Firestore for the offer-detail screen. loadOffers reads the current user's
 * document, takes the region from its "loc" map, and queries partner documents in that region
 * whose "ofrL" array contains the chosen offer list key, turning each one into a Partner for the
 * view. recordOfferActivity writes a new userActivities document and, only once that write
 * succeeds, calls consumeOffer. consumeOffer either takes one voucher off the offer's "vC" count
 * in a transaction or, when none remain and the type is "subscription", adds one to "subC".
 * userData is shared by loadOffers and refreshUserData, and whichever read finishes last replaces
 * it.
 */
package com.valdador.jagruti.ui.offer_detail;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.Partner;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfferDetailViewModel extends BaseViewModel<OfferDetailView> {

    public OfferDetailViewModel(DataManager repository, SchedulerProvider schedulerProvider) {
        super(repository, schedulerProvider);
    }

    /**
     * Holds the last user document read; it is null when that document did not exist.
     */
    private Map<String, Object> userData = new HashMap<>();

    /**
     * Obtained once per view model and used for every read and write below.
     */
    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public void updateRemaining(int rC) {
        // Passes the count straight to the view without touching Firestore.
        getTarget().showRemainingCount(rC);
    }

    public void consumeOffer(String offerId){
        Log.d("offer_ids", "is "+offerId);

        firestore.collection("offr")
                .document(offerId)
                .get()
                .addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        Log.d("count_doc", "is "+documentSnapshot.getData().get("vC"));

                        // The value is parsed from its string form, and a missing vC counts as 0,
                        // which sends the offer on to the subscription check.
                        int remainingCount = Integer.parseInt(documentSnapshot.getData().get("vC") != null ?
                                documentSnapshot.getData().get("vC").toString() : "0");

                        // The default "none" matches neither branch, so an offer with no type and
                        // no vouchers is left unchanged.
                        String type = documentSnapshot.getData().get("ofrT") != null ?
                                documentSnapshot.getData().get("ofrT").toString() : "none";

                        // use up one voucher, or count a subscription once none are left
                        if (remainingCount > 0) {
                            // The count is read again inside the transaction, so the first read
                            // only picks the branch. For example, if the first read saw 3 but vC
                            // is 0 by commit time, the transaction writes nothing.
                            firestore.runTransaction(new Transaction.Function<Void>() {
                                @Override
                                public Void apply(Transaction transaction) throws FirebaseFirestoreException {
                                    DocumentSnapshot current = transaction.get(documentSnapshot.getReference());
                                    int currentCount = Integer.parseInt(current.get("vC") != null ?
                                            current.get("vC").toString() : "0");
                                    // This guard keeps vC from going below zero; a current value
                                    // of 1 becomes 0.
                                    if (currentCount > 0) {
                                        int updatedRemainingCount = currentCount - 1;
                                        transaction.update(documentSnapshot.getReference(), "vC", updatedRemainingCount);
                                    }
                                    return null;
                                }
                            });

                        } else if(type.equals("subscription")) {
                            // subC is taken from the snapshot fetched earlier and written with a
                            // plain update rather than a transaction; for example, 4 becomes 5.
                            int updatedRemainingCount = Integer.parseInt(documentSnapshot.getData().get("subC") != null ?
                                    documentSnapshot.getData().get("subC").toString() : "0");
                            documentSnapshot.getReference().update("subC", updatedRemainingCount + 1);

                        }


                    }
                });
    }

    public void loadOffers(String selectedOfferListKey, String userKey) {

        // The user document is keyed by the id the repository returns.
        Task<DocumentSnapshot> userTask = firestore.collection("users")
                .document(getRepository().getId())
                .get();

        userTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                // A missing document clears userData and reports no user.
                if (documentSnapshot.exists()) {
                    userData = documentSnapshot.getData();
                    // A document with no data or no "loc" map also reports no user, and returns
                    // before any partner query runs.
                    if (userData == null || userData.get("loc") == null) {
                        getTarget().showNoUser();
                        return;
                    }
                    // With loc = {reg: "r1"}, partners are filtered on rgn == "r1"; a missing reg
                    // gives "none".
                    String regionId = ((Map<String, Object>) userData.get("loc")).get("reg") != null ?
                            ((Map<String, Object>) userData.get("loc")).get("reg").toString() : "none";

                    // A partner must match the region and also list the selected offer key in its
                    // ofrL array.
                    Task<QuerySnapshot> partnerTask = firestore.collection("prtnr")
                            .whereEqualTo("rgn", regionId)
                            .whereArrayContains("ofrL", selectedOfferListKey)
                            .get();

                    partnerTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            // An empty result reports no partners and sends no list to the view.
                            if (queryDocumentSnapshots.isEmpty()) {
                                Log.d("####", "onSuccess: No partners found");
                                getTarget().showNoPartners();
                                return;
                            }
                            ArrayList<Partner> offersToShow = new ArrayList<>();

                            for (DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                                String id = document.getId();
                                // The title falls back to the partner's phone field when titl is
                                // absent.
                                String title = document.getData().get("titl") != null ? document.getData().get("titl").toString() : document.getData().get("phn").toString();
                                String type = document.getData().get("type") != null ? document.getData().get("type").toString() : "";
                                String region = document.getData().get("rgn") != null ? document.getData().get("rgn").toString() : "";

                                String location = document.getData().get("addr") != null ? document.getData().get("addr").toString() : "";


                                // Coordinates are parsed from their string form and default to 0.0
                                // when missing.
                                double lat = document.getData().get("lat") != null ? Double.parseDouble(document.getData().get("lat").toString()) : 0.0f;
                                double lng = document.getData().get("long") != null ? Double.parseDouble(document.getData().get("long").toString()) : 0.0f;

                                offersToShow.add(new Partner(id, title, type, region, location, lat, lng));

                            }
                            // The view receives the complete list once, after every document has
                            // been converted.
                            getTarget().showOffers(offersToShow);
                        }
                    });

                    // A failed partner query is only logged, and the view receives no callback.
                    partnerTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("####", "onFailure: " + e.getMessage());
                        }
                    });

                } else {
                    userData = null;
                    getTarget().showNoUser();
                }
            }
        });
        // A failed user read is ignored, and the view receives no callback.
        userTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }

    /**
     * Builds an activity record holding a date, the type "offer", the user's id and phone from the
     * repository, and an offer map with the id, the same timestamp, kUsr, and isCf set to false.
     */
    public void recordOfferActivity(String offerId, String kUsr) {
        Date currentTime = Calendar.getInstance().getTime();
        Map<String, Object> activity = new HashMap<>();
        activity.put("aDte", currentTime);
        activity.put("aTyp", "offer");

        Map<String, Object> user = new HashMap<>();
        user.put("id", getRepository().getId());
        user.put("phn", getRepository().getPhoneNumber());

        activity.put("user", user);

        Map<String, Object> offer = new HashMap<>();
        offer.put("id", offerId);
        offer.put("aAt", currentTime);
        offer.put("kUsr", kUsr);
        offer.put("isCf", false);

        activity.put("ofr", offer);
        // document() with no argument generates a fresh id, so every call adds a new record
        // instead of overwriting one.
        Task<Void> offerActivityTask = firestore.collection("userActivities")
                .document()
                .set((Object) activity);

        offerActivityTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("@@@@", "onSuccess: Offer activity recorded");
                // The voucher or subscription count changes only after the activity record is
                // stored; a failed write leaves both counts untouched.
                consumeOffer(offerId);
            }
        });
        offerActivityTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: Failed to record offer activity");
            }
        });
    }

    /**
     * Refreshes only the cached userData and notifies no view.
     */
    public void refreshUserData() {
        Task<DocumentSnapshot> userTask = firestore.collection("users")
                .document(getRepository().getId())
                .get();

        userTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    userData = documentSnapshot.getData();

                } else {
                    userData = null;

                }
            }
        });
        userTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

            }
        });
    }
}

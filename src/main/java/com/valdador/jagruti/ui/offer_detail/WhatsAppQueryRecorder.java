/*
 * Records that the current user asked about an offer over WhatsApp, keeping one Firestore document
 * per user and offer in the whatsAppQueries collection. recordWhatsAppQuery builds that document,
 * then looks for an existing match on user id, offer id and the confirmed flag. If none exists it
 * writes the new document, otherwise it increments the stored count. All work runs through
 * asynchronous Task listeners, so the method returns before any write happens, and every failure
 * is only logged.
 */
package com.valdador.jagruti.ui.offer_detail;

import android.util.Log;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.android.gms.tasks.Task;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WhatsAppQueryRecorder extends BaseViewModel<OfferInfoView> {

    /**
     * Shared Firestore instance that both the lookup and the later write go through.
     */
    private com.google.firebase.firestore.FirebaseFirestore db = com.google.firebase.firestore.FirebaseFirestore.getInstance();

    public WhatsAppQueryRecorder(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

        getRepository().getId();
    }

    public void recordWhatsAppQuery(String offerId) {

        // One timestamp is reused for aDte and ofr.aAt, so both fields of a new record hold the
        // same moment.
        Date date = Calendar.getInstance().getTime();
        Map<String, Object> query = new HashMap<>();
        query.put("aDte", date);
        query.put("aTyp", "offer");
        // The same flag is stored in ofr.isCf and used as a lookup filter, so records written here
        // are found by later calls.
        Boolean isConfirmed = true;
        // Count starts at 1 because this map is only written when no earlier record exists.
        query.put("count", 1);

        Map<String, Object> user = new HashMap<>();
        user.put("id", getRepository().getId());
        user.put("phn", getRepository().getPhoneNumber());
        query.put("user", user);

        Map<String, Object> offer = new HashMap<>();
        offer.put("id", offerId);
        offer.put("aAt", date);
        offer.put("kUsr", null);
        offer.put("isCf", isConfirmed);
        query.put("ofr", offer);

        com.google.firebase.firestore.CollectionReference ref = db.collection("whatsAppQueries");
        // Dotted paths filter on the nested user and ofr maps built above.
        Task<QuerySnapshot> t = ref
                .whereEqualTo("user.id", getRepository().getId())
                .whereEqualTo("ofr.id", offerId)
                .whereEqualTo("ofr.isCf", isConfirmed)
                .get();
        // Create the record on first query, otherwise increment its count
        t.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                Task<Void> writeTask;
                com.google.android.gms.tasks.OnFailureListener failureListener;
                // An empty result means this user has not asked about this offer yet.
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: no recorded yet");
                    // document() creates a reference with a generated id, and the prebuilt query
                    // map becomes its content.
                    writeTask = ref.document().set((Object) query);
                    writeTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            Log.d("&&&&", "onSuccess: new whatsapp query activity added");
                        }
                    });
                    failureListener = new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("&&&&", "onFailure: failed to add whatsapp qeury" + e.getMessage());
                        }
                    };
                } else {
                    // Only the first matching document is updated, even if several match.
                    DocumentSnapshot item = (DocumentSnapshot) snapshot.getDocuments().get(0);
                    // A missing count counts as 0, so a stored 3 becomes 4 and an absent count
                    // becomes 1.
                    long count = (item.getLong("count") != null ? item.getLong("count").longValue() : 0L) + 1L;
                    writeTask = item.getReference().update("count", Long.valueOf(count));
                    writeTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                            Log.d("@@@@", "onSuccess: whatsApp query activity recorded");
                        }
                    });
                    failureListener = new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("@@@@", "onFailure: Failed to record whatsapp activity");
                        }
                    };
                }
                // One failure listener is attached to whichever write the branch above started.
                writeTask.addOnFailureListener(failureListener);
            }
        });
        // If the lookup itself fails, no write is attempted and the error message is only logged.
        t.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }
}

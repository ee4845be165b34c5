package com.valdador.jagruti.ui.offer_detail;

import android.util.Log;

import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import d.d.a.c.j.h_2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WhatsAppQueryRecorder extends BaseViewModel<OfferInfoView> {

    private com.google.firebase.firestore.n db = com.google.firebase.firestore.n.f();

    public WhatsAppQueryRecorder(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

        getRepository().getId();
    }

    public void recordWhatsAppQuery(String offerId) {

        // One instant is shared by aDte and ofr.aAt, so both fields always hold the same time.
        Date date = Calendar.getInstance().getTime();
        Map<String, Object> query = new HashMap<>();
        query.put("aDte", date);
        query.put("aTyp", "offer");
        // The same value is written under ofr.isCf and passed with "ofr.isCf" when building t, so
        // changing only one of them breaks that pairing.
        Boolean isConfirmed = true;
        // New records start at 1, which is also what the increment path gives when count is
        // absent.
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

        com.google.firebase.firestore.c_2 ref = db.a("whatsAppQueries");
        h_2<b0> t = ref
                .b("user.id", getRepository().getId())
                .b("ofr.id", offerId)
                .b("ofr.isCf", isConfirmed)
                .a();
        // Create the record on first query, otherwise increment its count
        t.a(new d.d.a.c.j.e_2<b0>() {
            @Override
            public void a(b0 snapshot) {
                h_2<Void> writeTask;
                d.d.a.c.j.d_2 failureListener;
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: no recorded yet");
                    writeTask = ref.c().a((Object) query);
                    writeTask.a(new d.d.a.c.j.e_2<Void>() {
                        @Override
                        public void a(Void v) {
                            Log.d("&&&&", "onSuccess: new whatsapp query activity added");
                        }
                    });
                    failureListener = new d.d.a.c.j.d_2() {
                        @Override
                        public void a(Exception e) {
                            Log.d("&&&&", "onFailure: failed to add whatsapp qeury" + e.getMessage());
                        }
                    };
                } else {
                    // Only the first returned document is updated; any further matches keep their
                    // counts.
                    i_2 item = (i_2) snapshot.a().get(0);
                    // A missing count is treated as 0, so it becomes 1; a stored 4 becomes 5.
                    long count = (item.c("count") != null ? item.c("count").longValue() : 0L) + 1L;
                    writeTask = item.f().a("count", Long.valueOf(count));
                    writeTask.a(new d.d.a.c.j.e_2<Void>() {
                        @Override
                        public void a(Void v) {
                            Log.d("@@@@", "onSuccess: whatsApp query activity recorded");
                        }
                    });
                    failureListener = new d.d.a.c.j.d_2() {
                        @Override
                        public void a(Exception e) {
                            Log.d("@@@@", "onFailure: Failed to record whatsapp activity");
                        }
                    };
                }
                // Both branches assign failureListener, so it is attached exactly once to
                // whichever write ran.
                writeTask.a(failureListener);
            }
        });
        // A failed lookup is only logged, and nothing here retries it.
        t.a(new d.d.a.c.j.d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }
}

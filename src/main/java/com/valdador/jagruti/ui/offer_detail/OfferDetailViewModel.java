package com.valdador.jagruti.ui.offer_detail;

import android.util.Log;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.Partner;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import d.d.a.c.j.h_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OfferDetailViewModel extends BaseViewModel<OfferDetailView> {

    public OfferDetailViewModel(DataManager repository, SchedulerProvider schedulerProvider) {
        super(repository, schedulerProvider);
    }

    private Map<String, Object> userData = new HashMap<>();

    private FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    public void updateRemaining(int rC) {
        getTarget().showRemainingCount(rC);
    }

    public void consumeOffer(String offerId){
        Log.d("offer_ids", "is "+offerId);

        firestore.a("offr")
                .b(offerId)
                .b()
                .a(new d.d.a.c.j.e_2<DocumentSnapshot>() {
                    @Override
                    public void a(DocumentSnapshot documentSnapshot) {
                        Log.d("count_doc", "is "+documentSnapshot.b().get("vC"));

                        int remainingCount = Integer.parseInt(documentSnapshot.b().get("vC") != null ?
                                documentSnapshot.b().get("vC").toString() : "0");

                        String type = documentSnapshot.b().get("ofrT") != null ?
                                documentSnapshot.b().get("ofrT").toString() : "none";

                        // use up one voucher, or count a subscription once none are left
                        if (remainingCount > 0) {
                            int updatedRemainingCount = remainingCount - 1;
                            documentSnapshot.f().a("vC", updatedRemainingCount);

                        } else if(type.equals("subscription")) {
                            int updatedRemainingCount = Integer.parseInt(documentSnapshot.b().get("subC") != null ?
                                    documentSnapshot.b().get("subC").toString() : "0");
                            documentSnapshot.f().a("subC", updatedRemainingCount + 1);

                        }


                    }
                });
    }

    public void loadOffers(String selectedOfferListKey, String userKey) {

        h_2<DocumentSnapshot> userTask = firestore.a("users")
                .b(getRepository().getId())
                .b();

        userTask.a(new d.d.a.c.j.e_2<DocumentSnapshot>() {
            @Override
            public void a(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.a()) {
                    userData = documentSnapshot.b();
                    if (userData == null || userData.get("loc") == null) {
                        getTarget().showNoUser();
                        return;
                    }
                    String regionId = ((Map<String, Object>) userData.get("loc")).get("reg") != null ?
                            ((Map<String, Object>) userData.get("loc")).get("reg").toString() : "none";

                    h_2<QuerySnapshot> partnerTask = firestore.a("prtnr")
                            .b("rgn", regionId)
                            .a("ofrL", selectedOfferListKey)
                            .a();

                    partnerTask.a(new d.d.a.c.j.e_2<QuerySnapshot>() {
                        @Override
                        public void a(QuerySnapshot queryDocumentSnapshots) {
                            if (queryDocumentSnapshots.isEmpty()) {
                                Log.d("####", "onSuccess: No partners found");
                                getTarget().showNoPartners();
                                return;
                            }
                            ArrayList<Partner> offersToShow = new ArrayList<>();

                            for (DocumentSnapshot document : queryDocumentSnapshots.a()) {
                                String id = document.d();
                                String title = document.b().get("titl") != null ? document.b().get("titl").toString() : document.b().get("phn").toString();
                                String type = document.b().get("type") != null ? document.b().get("type").toString() : "";
                                String region = document.b().get("rgn") != null ? document.b().get("rgn").toString() : "";

                                String location = document.b().get("addr") != null ? document.b().get("addr").toString() : "";


                                double lat = document.b().get("lat") != null ? Double.parseDouble(document.b().get("lat").toString()) : 0.0f;
                                double lng = document.b().get("long") != null ? Double.parseDouble(document.b().get("long").toString()) : 0.0f;

                                offersToShow.add(new Partner(id, title, type, region, location, lat, lng));

                            }
                            getTarget().showOffers(offersToShow);
                        }
                    });

                    partnerTask.a(new d.d.a.c.j.d_2() {
                        @Override
                        public void a(Exception e) {
                            Log.d("####", "onFailure: " + e.getMessage());
                        }
                    });

                } else {
                    userData = null;

                }
            }
        });
        userTask.a(new d.d.a.c.j.d_2() {
            @Override
            public void a(Exception e) {

            }
        });
    }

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
        h_2<Void> offerActivityTask = firestore.a("userActivities")
                .c()
                .a((Object) activity);

        offerActivityTask.a(new d.d.a.c.j.e_2<Void>() {
            @Override
            public void a(Void aVoid) {
                Log.d("@@@@", "onSuccess: Offer activity recorded");
                consumeOffer(offerId);
            }
        });
        offerActivityTask.a(new d.d.a.c.j.d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: Failed to record offer activity");
            }
        });
    }

    public void refreshUserData() {
        h_2<DocumentSnapshot> userTask = firestore.a("users")
                .b(getRepository().getId())
                .b();

        userTask.a(new d.d.a.c.j.e_2<DocumentSnapshot>() {
            @Override
            public void a(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.a()) {
                    userData = documentSnapshot.b();

                } else {
                    userData = null;

                }
            }
        });
        userTask.a(new d.d.a.c.j.d_2() {
            @Override
            public void a(Exception e) {

            }
        });
    }
}

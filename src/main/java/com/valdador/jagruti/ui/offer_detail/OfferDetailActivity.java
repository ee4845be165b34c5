/*
 * Shows one offer's partner stores in a horizontal list and on a Google map, and lets the user
 * redeem the offer with cash or online payment by writing an order into the Firestore
 * redeemedOffers collection. initViews asks the view model to load partners, which come back
 * through showOffers, while the map arrives separately in onMapReady, and whichever comes second
 * draws the markers. Each store marker's title is that partner's index in the shared stores list,
 * which ties map clicks to the list. Cash orders go through showOffer, which first queries for
 * pending or not-yet-expired redemptions; online orders run showLoading, a payment screen,
 * onActivityResult and placeOnlineOrder, with selectedMerchant and orderJson carried between these
 * steps and saved when the screen is recreated. Most end states show a dialog whose dismissal
 * leaves the screen.
 */
package com.valdador.jagruti.ui.offer_detail;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.maps.android.ui.IconGenerator;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.offer.Partner;
import com.valdador.jagruti.databinding.OfferDetailBaseBinding;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmDialogFragment;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the view for OfferDetailViewModel, which it holds as presenter, takes the map-ready and
 * marker-click callbacks, and supplies Dagger injection to fragments hosted here.
 */
public class OfferDetailActivity extends BaseActivity<OfferDetailBaseBinding, OfferDetailViewModel> implements OfferDetailView, OnMapReadyCallback, GoogleMap.OnMarkerClickListener, dagger.android.support.HasSupportFragmentInjector {
    /**
     * Read from the intent in initViews; the queries, order maps, analytics and dialogs all read
     * its id, type or amount, so it must be set before any of them run.
     */
    private OfferBanner offer;
    /**
     * Delay in milliseconds before showNoUser moves on to the profile screen; 3000 keeps the
     * region dialog up for three seconds.
     */
    private static int redirectDelayMillis = 3000;
    private OfferDetailViewModel presenter;
    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    /**
     * Set only in onMapReady; while it is null, showOffers fills the list but does not draw.
     */
    private GoogleMap map;
    /**
     * Most recent current-location marker added by locationCallback; earlier ones stay on the map
     * until showRemainingCount clears it.
     */
    private Marker marker;
    /**
     * Bounds of the markers drawn last; showOffers and showRemainingCount rebuild it, and each
     * location update extends it so the camera also covers the user.
     */
    private LatLngBounds.Builder boundsBuilder;
    private PartnerAdapter adapter;
    /**
     * The same list instance is handed to every PartnerAdapter, so addAll in showOffers followed
     * by notifyDataSetChanged is what refreshes the list; positions in it are also the marker
     * titles.
     */
    private List<Partner> stores = new ArrayList<>();
    /**
     * Latest fix from locationCallback; it is only stored here.
     */
    private Location currentLocation;
    private FirebaseAnalytics analytics;
    OfferDetailBaseBinding binding;
    /**
     * Partner chosen in showConfirmDialog; read later by showOfferConfirmedDialog and, after
     * online payment, by onActivityResult.
     */
    private Partner selectedMerchant;
    /**
     * Payment order built in showLoading, sent to the payment screen and later copied into the
     * Firestore order by placeOnlineOrder; null until showLoading runs.
     */
    private JsonObject orderJson = null;

    @Inject
    dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentInjector;

    @Inject
    ViewModelFactory viewModelFactory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_offer_detail;
    }

    @Override
    public dagger.android.AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public OfferDetailViewModel createViewModel() {
        // Gets the view model through the injected factory, so the provider can keep one instance
        // across configuration changes, and keeps a typed reference in presenter.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(OfferDetailViewModel.class);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection comes before super.onCreate so viewModelFactory and fragmentInjector are set
        // before the base class can use them; presenter is used right after super.onCreate, so it
        // relies on createViewModel having run by then.
        dagger.android.AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = getBinding();

        // Registers this activity as the view model's target before initViews starts any loading.
        presenter.setTarget(this);
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // The progress indicator stays visible until onMapReady hides it.
        binding.loadingProgress.show();
        initViews();

        analytics = FirebaseAnalytics.getInstance(this);
        presenter.refreshUserData();

    }

    /**
     * Asks for fine location unless it is already granted. When the platform says a rationale
     * should be shown, an explanation dialog comes first and its OK button makes the request. Both
     * paths use request code 99, which onRequestPermissionsResult matches.
     */
    private void requestLocationPermission() {
        int permissionCheck = androidx.core.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            new AlertDialog.Builder(this).setTitle("Location Permission Needed")
                    .setMessage("This app needs the Location permission, please accept to use location functionality")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //Prompt the user once explanation has been shown
                            ActivityCompat.requestPermissions(OfferDetailActivity.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                    99);
                        }
                    })
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    99);
        }
    }

    /**
     * Reads the offer, wires the back button, map and partner list, then decides whether to load
     * partners. Partners load only when the device is online and the offer is a subscription or
     * still has validCount above zero; for example, a commercial offer with validCount 0 shows the
     * offer-ended dialog, whose dismissal leaves the screen. Offline, the connection dialog takes
     * over and its close button retries.
     */
    private void initViews() {

        // The offerId extra holds the whole OfferBanner parcel, not just an id; the lines below
        // dereference it, so the intent must carry it.
        offer = getIntent().getParcelableExtra("offerId");

        Log.d("@@@@", "OFFFER_ID: " + offer);

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.offerTitle.setText(offer.getOfferTitle());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is delivered later to onMapReady, and partners may arrive before or after it.
        mapFragment.getMapAsync(this);
        binding.partnerList.addItemDecoration(new DividerItemDecoration(getBaseContext(), DividerItemDecoration.HORIZONTAL));

        // The adapter starts with index 0 selected and shares the stores list, which is still
        // empty at this point.
        adapter = new PartnerAdapter(stores, getApplicationContext(), presenter, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.partnerList.setLayoutManager(layoutManager);
        binding.partnerList.setAdapter(adapter);

        if (isNetworkAvailable()) {
            // equals is called on the type itself, so getOfferType must return a non-null value.
            if (offer.getOfferType().equals("subscription") || offer.getValidCount()>0) {
                presenter.loadOffers(offer.getOfferId(), offer.getOfferType());
            }else{
                showOfferDialog(this,R.string.offer_ended,"offer");
            }

        } else {
            showConnectionErrorDialog(this, "First Custom Dialog");
        }
    }

    /**
     * Callers still have to add the offerId extra that initViews reads.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, OfferDetailActivity.class);
    }

    /**
     * Returns the current time; the Firestore queries in showOffer use it as now.
     */
    public Date initBinding() {
        return Calendar.getInstance().getTime();
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Logs a placed event named from the offer type, for example subscription_placed, with the
     * offer and selectedMerchant ids, then shows a confirmation the user cannot cancel. The close
     * button is the way out, and dismissal leaves the screen through onBackPressed.
     * selectedMerchant must already be set, which showConfirmDialog does.
     */
    public void showOfferConfirmedDialog() {


        Bundle bundle = new Bundle();

        bundle.putString("Saathealth", "");
        bundle.putString("offer", offer.getOfferId());
        bundle.putString("partner", selectedMerchant.getPartnerId());

        Log.d("&&&", "offerConfirmedAlert: " + bundle.toString());

        analytics.logEvent(offer.getOfferType() + "_placed", bundle);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.order_confirmation_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView alertText = (TextView) dialog.findViewById(R.id.offer__error_alert_text);
        ImageView close = (ImageView) dialog.findViewById(R.id.btn_close);
        alertText.setText(R.string.offer_confirmed);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Log.d("&&&&", "offerConfirmedAlert: ");
        dialog.show();


        // Attaching the listener after show still works, because dismissal can only happen on a
        // later click.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();

                Log.d("&&&&", "onDismiss: ");
            }
        });
    }

    public void goBack() {

        onBackPressed();

    }

    /**
     * message picks the layout: city uses the future-update layout and any other value the error
     * layout, while errorMessage is a string resource id. The dialog is cancelable, and every way
     * of closing it ends in goBack, so the screen is always left afterwards.
     */
    public void showOfferDialog(Activity activity, int errorMessage, String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        TextView alertText;
        if (message.equals("city")) {
            dialog.setContentView(R.layout.future_update_layout);
            alertText = (TextView) dialog.findViewById(R.id.next_update_text);
        } else {
            dialog.setContentView(R.layout.error_offer_confirmation_layout);
            alertText = (TextView) dialog.findViewById(R.id.offer__error_alert_text);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertText.setText(errorMessage);

        ImageView close = (ImageView) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d("&&&&", "onDismiss: Offer alert");
                goBack();
            }
        });


    }

    /**
     * Shows the no-connection dialog and logs no_internet. The close button dismisses it and then
     * retries loading, or shows the dialog again if still offline. Any dismissal, including the
     * one the close button makes, runs the superclass back handling directly.
     */
    public void showConnectionErrorDialog(final Activity activity, final String message) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        ImageView close = (ImageView) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkAvailable()) {
                    presenter.loadOffers(offer.getOfferId(), offer.getOfferType());
                } else {
                    showConnectionErrorDialog(OfferDetailActivity.this, "First Custom Dialog");
                }

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OfferDetailActivity.super.onBackPressed();
            }
        });
        dialog.show();

        // analytics
        Bundle bundle = new Bundle();

        bundle.putString("Saathealth", "");

        analytics.logEvent("no_internet", bundle);
    }

    // maps
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Partners that arrived before the map were only put into the list, because showOffers
        // returns early while map is null. Calling showOffers with an empty list draws them
        // without adding them twice; if none have arrived, the later showOffers call draws them.
        binding.loadingProgress.hide();
        this.map = googleMap;
        if (!stores.isEmpty()) showOffers(new ArrayList<Partner>());


    }


    /**
     * Places a cash order for the partner after two checks. The first query looks for this user's
     * Pending redemptions of the same type, limited for commercial offers to those redeemed before
     * now; any hit shows the already-pending dialog. Otherwise a second query looks for this
     * offer's redemptions whose nOfr is still in the future; any hit shows the wait dialog, and
     * only an empty result writes the order. Types other than commercial_offer and subscription
     * stop with a toast before any query.
     */
    @Override
    public void showOffer(Partner partner) {
        Bundle bundle = new Bundle();

        bundle.putString("Saathealth", "");

        analytics.logEvent("pay_cash", bundle);

        // The user id is matched against usr.uId in both queries and stored in the new order.
        final String uid = presenter.getRepository().getId();
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final Partner p_data = partner;
        Toast.makeText(this, "Processing..", Toast.LENGTH_SHORT).show();
        final Query query;
        if (offer.getOfferType().equals("commercial_offer")) {
            query = db.collection("redeemedOffers")
                    .whereEqualTo("usr.uId", uid).whereEqualTo("ofrS", "Pending").whereEqualTo("ofrT", "commercial_offer")
                    .whereLessThan("rAt",initBinding());
        } else if (offer.getOfferType().equals("subscription")) {
            query = db.collection("redeemedOffers")
                    .whereEqualTo("usr.uId", uid).whereEqualTo("ofrS", "Pending").whereEqualTo("ofrT", "subscription");
        } else {
            Toast.makeText(this, "Something went wrong with offer data", Toast.LENGTH_SHORT).show();
            return;
        }
        com.google.android.gms.tasks.Task<QuerySnapshot> querySnapshotHangoutsOffer = query.get();


        querySnapshotHangoutsOffer.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {

                if (documentSnapshots.isEmpty()) {


                    // Ordering and the range filter are both on nOfr, as Firestore requires the
                    // first orderBy field to match the inequality field. A match means an earlier
                    // order of this offer set an nOfr that has not yet been reached.
                    com.google.android.gms.tasks.Task<QuerySnapshot> querySnapshotLocalOffer = db.collection("redeemedOffers")
                            .whereEqualTo("usr.uId", uid)
                            .whereEqualTo("of.oId", offer.getOfferId())
                            .orderBy("nOfr", Query.Direction.DESCENDING)
                            .whereGreaterThan("nOfr", initBinding()).get();


                    querySnapshotLocalOffer.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot documentSnapshots) {
                            if (!documentSnapshots.isEmpty()) {

                                if (offer.getOfferType().equals("subscription")) {
                                    showOfferDialog(OfferDetailActivity.this, R.string.next_24_hour_s, "offer");
                                } else {
                                    showOfferDialog(OfferDetailActivity.this, R.string.next_24_hour, "offer");

                                    // analytics
                                    Bundle bundle = new Bundle();

                                    bundle.putString("Saathealth", "");

                                    analytics.logEvent("commercial_offer_retry", bundle);

                                }


                            } else {
                                // Reached only when neither query found a match.
                                Toast.makeText(getApplicationContext(), p_data.getPartnerTitle() + " " + getString(R.string.order_confirm_at), Toast.LENGTH_SHORT).show();

                                Map<String, Object> usr = new HashMap<>();
                                usr.put("uId", uid);
                                usr.put("ph", presenter.getRepository().getPhoneNumber());


                                Map<String, Object> mrch = new HashMap<>();
                                mrch.put("mId", p_data.getPartnerId());

                                mrch.put("mAdr", p_data.getPartnerAddress());


                                Map<String, Object> of = new HashMap<>();
                                of.put("oId", offer.getOfferId());


                                Map<String, Object> order = new HashMap<>();
                                order.put("usr", usr);
                                order.put("mrch", mrch);
                                order.put("of", of);
                                // rAt is the redemption time that the commercial pending query
                                // compares with now.
                                order.put("rAt", new com.google.firebase.Timestamp(new Date()));
                                order.put("cAt", null);
                                order.put("ofAm", null);
                                order.put("ofrS", "Pending");
                                order.put("pm", "Cash");
                                order.put("ps", "Pending");
                                order.put("tSa", null);

                                order.put("isP", false);

                                // nOfr is the earliest time this offer may be ordered again, 28
                                // days ahead for subscriptions and 1 day for other types; the
                                // second query above checks it on later attempts.
                                order.put("nOfr", getDateAfterDays(offer.getOfferType().equals("subscription")?28:1));


                                order.put("ofrT", offer.getOfferType());


                                // Only a successful write shows the confirmation and records the
                                // offer activity through the view model.
                                db.collection("redeemedOffers")
                                        .add(order).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentReference>() {
                                    @Override
                                    public void onSuccess(DocumentReference documentReference) {
                                        showOfferConfirmedDialog();

                                        // Subscriptions skip this extra event; the type-named
                                        // placed event in showOfferConfirmedDialog is logged for
                                        // both.
                                        if (!offer.getOfferType().equals("subscription")) {
                                            // analytics for commercial offer
                                            Bundle bundle = new Bundle();
                                            bundle.putString("offer_id", offer.getOfferId());
                                            bundle.putString("partner_id", p_data.getPartnerId());
                                            analytics.logEvent("commercial_offer_placed", bundle);
                                        }

                                        presenter.recordOfferActivity(offer.getOfferId(), p_data.getPartnerId());

                                    }
                                });
                            }
                        }
                    });
                    // A failed query is only logged; the user has seen just the Processing toast.
                    querySnapshotLocalOffer.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.d("@@@@", "onFailure: " + e.getMessage());
                        }
                    });
                } else {
                    // An existing pending redemption of the same type blocks a new one; the dialog
                    // text differs between subscriptions and other types.
                    if (offer.getOfferType().equals("subscription")) {

                        showOfferDialog(OfferDetailActivity.this, R.string.already_pending_offer_s, "offer");

                    } else {
                        showOfferDialog(OfferDetailActivity.this, R.string.already_pending_offer, "offer");

                        // analytics
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("commercial_offer_retry", bundle);

                    }
                }

            }


        });
        querySnapshotHangoutsOffer.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Writes an online-paid order after the payment screen reports success. Unlike showOffer it
     * runs no pending or repeat checks, records the offer amount, marks payment Confirmed and
     * embeds the payment order from showLoading under Ordr. data is only logged. orderJson must be
     * set, either by showLoading or, after recreation, by onRestoreInstanceState.
     */
    public void placeOnlineOrder(Partner partner, Intent data) {
        final String uid = presenter.getRepository().getId();
        final FirebaseFirestore db = FirebaseFirestore.getInstance();
        final Partner p_data = partner;


        Log.d("&&&&", "placeOnlineOrder: " + data);
        Toast.makeText(getApplicationContext(), p_data.getPartnerTitle() + " " + getString(R.string.order_confirm_at), Toast.LENGTH_SHORT).show();

        Map<String, Object> usr = new HashMap<>();
        usr.put("uId", uid);
        usr.put("ph", presenter.getRepository().getPhoneNumber());


        Map<String, Object> mrch = new HashMap<>();
        mrch.put("mId", p_data.getPartnerId());

        mrch.put("mAdr", p_data.getPartnerAddress());


        Map<String, Object> of = new HashMap<>();
        of.put("oId", offer.getOfferId());

        com.google.firebase.Timestamp time = new com.google.firebase.Timestamp(new Date());

        Log.d("@@@@", "placeOrder: " + time);
        Map<String, Object> order = new HashMap<>();

        order.put("usr", usr);
        order.put("mrch", mrch);
        order.put("of", of);
        order.put("rAt", new com.google.firebase.Timestamp(new Date()));
        order.put("cAt", null);
        order.put("ofAm", offer.getOfferAmount());

        order.put("ofrS", "Pending");


        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Gson turns the JSON object into a plain map so Firestore stores it as a nested map;
        // parsing into a raw HashMap turns numbers into doubles, so an amount of 4900 is stored as
        // 4900.0.
        HashMap<String, Object> founderMap = gson.fromJson(orderJson.toString(), HashMap.class);
        order.put("Ordr", founderMap);


        order.put("pm", "Online");
        order.put("ps", "Confirmed");
        order.put("tSa", null);
        order.put("isP", false);

        // Same next-order rule as cash orders: one day ahead, or 28 days (672 hours) for
        // subscriptions.
        order.put("nOfr", getDateAfterDays(offer.getOfferType().equals("subscription")?28:1));


        order.put("ofrT", offer.getOfferType());

        db.collection("redeemedOffers")
                .add(order).addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                showOfferConfirmedDialog();

                presenter.recordOfferActivity(offer.getOfferId(), p_data.getPartnerId());


            }
        });


    }

    /**
     * Appends the loaded partners to the shared list and refreshes the adapter; once the map
     * exists, it styles the map, starts location updates if permitted and draws one marker per
     * partner with coordinates. Each marker's title is the partner's position in stores, which
     * onMarkerClick parses back. The camera then fits all markers with 140 pixels of padding.
     */
    @Override
    public void showOffers(ArrayList<Partner> data) {
        stores.addAll(data);
        adapter.notifyDataSetChanged();
        // Drawing waits for onMapReady, which calls back into this method.
        if (map == null) return;

        map.setOnMarkerClickListener(OfferDetailActivity.this);
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_styling));
        map.setPadding(500, 100, 100, 500);

        // Asks for updates every two minutes; this request object is reused by
        // onRequestPermissionsResult once permission is granted.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2 * 60 * 1000);
        locationRequest.setFastestInterval(2 * 60 * 1000);
        locationRequest.setPriority(102);
        // Below API 23 permissions are granted at install time, so updates start directly.
        if (Build.VERSION.SDK_INT >= 23 &&
                androidx.core.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestLocationPermission();
        } else {

            // Updates are delivered on this thread's looper, so locationCallback only runs after
            // this method has built boundsBuilder below.
            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            map.setMyLocationEnabled(true);
        }


        boundsBuilder = new LatLngBounds.Builder();

        IconGenerator iconFactory = new IconGenerator(this);
        iconFactory.setStyle(2);

        int storeId = 0;
        for (Partner shop : stores) {
            Log.d("####", "onMapReady: " + shop.getPartnerLongitude() + "  " + shop.getPartnerLatitude() + " " + shop.getPartnerId() + " " + shop.getPartnerTitle());


            // Partners with a zero latitude or longitude get no marker, but storeId still advances
            // so titles keep matching list positions; if the second partner is skipped, the third
            // is still titled 2.
            if (shop.getPartnerLongitude().doubleValue() != 0 && shop.getPartnerLatitude().doubleValue() != 0) {
                LatLng point = new LatLng(shop.getPartnerLatitude(), shop.getPartnerLongitude());

                map.addMarker(new MarkerOptions()
                        .position(point).title(String.valueOf(storeId))
                        .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(shop.getPartnerTitle()))));
                boundsBuilder.include(point);
            }
            storeId++;


        }

        // LatLngBounds.Builder.build throws when no point was included, for example when every
        // partner has a zero coordinate; that case is caught and the camera stays where it was.
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 140));
        } catch (Exception exception) {
            System.out.println("Error " + exception.getMessage());
        }


    }

    /**
     * Takes the newest fix of each batch, adds an untitled marker there, includes it in
     * boundsBuilder and animates the camera to fit the stores and the user. Having no title is
     * what makes onMarkerClick ignore these markers. Markers from earlier updates stay on the map
     * until showRemainingCount clears it.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {

                Location location = locationList.get(locationList.size() - 1);

                //Place current location marker
                currentLocation = location;
                // Opens the info window of the marker from the previous update before the field is
                // replaced below.
                if (marker != null) marker.showInfoWindow();

                final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                final MarkerOptions markerOptions1 = new MarkerOptions().position(latLng)
                        .draggable(false);

                marker = map.addMarker(markerOptions1);

                boundsBuilder.include(latLng);
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 140));
            }
        }
    };


    /**
     * Markers without a title are current-location markers and are ignored. A store marker's title
     * is its index in stores: a new adapter is built with that index selected, the list scrolls to
     * it, and the map is redrawn around it. Returning true consumes the click, so the map skips
     * its own default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getTitle() == null) return true;
        adapter = new PartnerAdapter(stores, getApplicationContext(), presenter, Integer.parseInt(marker.getTitle()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.partnerList.setLayoutManager(layoutManager);
        binding.partnerList.setAdapter(adapter);
        binding.partnerList.smoothScrollToPosition(Integer.parseInt(marker.getTitle()));
        showRemainingCount(Integer.parseInt(marker.getTitle()));
        Log.d("@@@@", "SLECTED_KIRANA: " + marker + " " + marker.getTitle() + " ");
        timber.log.Timber.d(marker.getTitle());
        return true;
    }

    /**
     * Redraws the map around the store at index: clears every marker, location markers included,
     * repeats the map setup and location request, then draws the selected store with the style 7
     * icon and the rest with style 2. The camera then closes in on that one store, and later
     * location updates widen the bounds to include the user.
     */
    @Override
    public void showRemainingCount(int index) {

        map.clear();
        map.setOnMarkerClickListener(OfferDetailActivity.this);
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_styling));
        map.setPadding(500, 100, 100, 500);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(2 * 60 * 1000);
        locationRequest.setFastestInterval(2 * 60 * 1000);
        locationRequest.setPriority(102);
        if (Build.VERSION.SDK_INT >= 23 &&
                androidx.core.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            requestLocationPermission();
        } else {

            locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            map.setMyLocationEnabled(true);
        }
        boundsBuilder = new LatLngBounds.Builder();

        IconGenerator iconFactory = new IconGenerator(this);
        IconGenerator iconFactoryOthers = new IconGenerator(this);
        iconFactory.setStyle(2);
        iconFactoryOthers.setStyle(7);


        int storeId = 0;
        for (Partner shop : stores) {
            Log.d("####", "onMapReady: " + shop.getPartnerLongitude() + "  " + shop.getPartnerLatitude() + " " + shop.getPartnerId() + " " + shop.getPartnerTitle());


            if (shop.getPartnerLongitude().doubleValue() != 0 && shop.getPartnerLatitude().doubleValue() != 0) {
                LatLng point = new LatLng(shop.getPartnerLatitude(), shop.getPartnerLongitude());

                // the selected store gets a distinct icon and is the only one kept in the camera bounds
                if (index == storeId) {
                    map.addMarker(new MarkerOptions()
                            .position(point).title(String.valueOf(storeId))
                            .icon(BitmapDescriptorFactory.fromBitmap(iconFactoryOthers.makeIcon(shop.getPartnerTitle()))));


                    boundsBuilder.include(point);
                } else {
                    map.addMarker(new MarkerOptions()
                            .position(point).title(String.valueOf(storeId))
                            .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon(shop.getPartnerTitle()))));
                }

            }
            storeId++;


        }
        // If the selected store has no coordinates, the bounds stay empty, build throws, and the
        // camera is left as it was.
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 140));
        } catch (Exception exception) {
            System.out.println("Error " + exception.getMessage());
        }


    }

    /**
     * Remembers the partner before opening the confirmation fragment, since the confirmation
     * dialog and the online payment result both read selectedMerchant afterwards.
     */
    public void showConfirmDialog(Partner partner) {
        selectedMerchant = partner;
        ConfirmDialogFragment.newInstance(partner, this.offer).show(getSupportFragmentManager());
    }

    /**
     * Tells the user there is no store in their city and logs no_store_found. The dialog cannot be
     * cancelled, so the close button is the way out, and dismissal leaves the screen.
     */
    @Override
    public void showNoPartners() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.future_update_layout);


        TextView alertText = (TextView) dialog.findViewById(R.id.next_update_text);


        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertText.setText(R.string.no_store_in_your_city);


        ImageView close = (ImageView) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });

        //analytics
        Bundle bundle = new Bundle();

        bundle.putString("Saathealth", "");


        analytics.logEvent("no_store_found", bundle);
    }

    /**
     * Shows the update-region dialog, which the user cannot cancel; after redirectDelayMillis it
     * is dismissed, CompleteProfileActivity opens and this screen finishes. The Handler runs the
     * redirect on the looper of the thread that called this method.
     */
    @Override
    public void showNoUser() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.update_region);

        TextView alertText = (TextView) dialog.findViewById(R.id.next_update_text);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertText.setText(R.string.updte_your_region);

        Button close = (Button) dialog.findViewById(R.id.btn_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), CompleteProfileActivity.class);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(runnable, redirectDelayMillis);
    }

    /**
     * Handles the payment screen started by showLoading with request code 8003. Result code 8001
     * places the online order with the remembered partner and logs online_success; 8002 logs
     * online_failed and shows a toast; any other result, such as a cancelled screen, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8003) {
            // for success case

            if (resultCode == 8001) {
                placeOnlineOrder(selectedMerchant, data);
                Log.d("&&&&", "onActivityResult: " + getIntent().getStringExtra("payment"));


                Bundle bundle = new Bundle();

                bundle.putString("Saathealth", "");


                analytics.logEvent("online_success", bundle);


            }
            // for failure
            else if (resultCode == 8002) {


                Bundle bundle = new Bundle();

                bundle.putString("Saathealth", "");


                analytics.logEvent("online_failed", bundle);

                Toast.makeText(this, "Payment Failed! Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checkout runs in its own screen. If this one is recreated meanwhile, its result still needs
     * the chosen partner and the order.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selectedMerchant", selectedMerchant);
        if (orderJson != null) outState.putString("orderJson", orderJson.toString());
    }

    /**
     * Runs after onCreate when the screen is recreated, restoring both values before the payment
     * result reaches onActivityResult. If no order was saved, Gson returns null for the missing
     * string and orderJson stays null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedMerchant = savedInstanceState.getParcelable("selectedMerchant");
        orderJson = new com.google.gson.Gson().fromJson(savedInstanceState.getString("orderJson"), JsonObject.class);
    }

    /**
     * Only defers to the base class; the dialogs' dismiss listeners rely on it to leave the
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


    }

    /**
     * Stops location updates whenever the screen pauses; in this class they restart only when
     * showOffers or showRemainingCount runs again or permission is granted.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (locationClient != null)
            locationClient.removeLocationUpdates(locationCallback);

    }

    /**
     * Adds numDays times 24 hours to now; 28 gives 672 hours ahead and 1 gives 24 hours.
     */
    public Date getDateAfterDays(int numDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR, (numDays * 24));
        return calendar.getTime();
    }

    /**
     * Starts online payment: logs pay_online, builds orderJson from the offer title, subtitle, INR
     * currency and the amount times 100, then opens PaymentHookActivity with it as the order extra
     * and request code 8003, which onActivityResult checks. An offer amount of 49 is sent as 4900.
     */
    @Override
    public void showLoading() {
        Bundle bundle = new Bundle();

        bundle.putString("Saathealth", "");


        analytics.logEvent("pay_online", bundle);
        orderJson = new JsonObject();
        orderJson.addProperty("name", offer.getOfferTitle());
        orderJson.addProperty("description", offer.getOfferSubtitle());
        orderJson.addProperty("currency", "INR");
        orderJson.addProperty("amount", offer.getOfferAmount() * 100);
        startActivityForResult(new Intent(this, com.valdador.jagruti.ui.payments.PaymentHookActivity.class).putExtra("order", orderJson.toString()), 8003);
    }

    /**
     * Handles request code 99. A non-empty result re-checks the permission and, when granted,
     * starts updates with the locationRequest built by showOffers or showRemainingCount; map is
     * already set, since those methods only ask for permission after the map exists. A non-empty
     * result without the permission does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 99: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {

                    if (androidx.core.content.ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        //Request location updates:
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                        map.setMyLocationEnabled(true);
                    }
                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}

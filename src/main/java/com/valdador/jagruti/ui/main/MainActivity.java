/*
 * Drives the home dashboard. On create it applies the saved language, gets an anonymous API token
 * and a messaging token, then builds the bottom navigation and four auto-scrolling banner sliders.
 * The sliders are filled from Firestore queries supplied by the MainPresenter and from a Retrofit
 * call. For signed-in users it also syncs the leaderboard document, counts daily activity,
 * compares app versions, and chains the credit, welcome, location-settings and permission prompts.
 * The presenter calls back through MainView methods such as showOfferConfirmed, showQuiz and
 * showVersionUpdated, which open dialogs whose buttons call the presenter again. Shared state is
 * the binding, the presenter held in viewModel, the slider adapters' backing lists and several
 * SharedPreferences files whose flags decide which popup appears next.
 */
package com.valdador.jagruti.ui.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.auth.api.AuthApi;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.offer.OfferItem;
import com.valdador.jagruti.databinding.FeedBaseBinding;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;
import com.valdador.jagruti.ui.videos.adapters.TopicAdapter;
import com.smarteist.autoimageslider.SliderAnimations;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Response;
import retrofit2.Retrofit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Overrides getLayoutId, getVariableId and createViewModel for BaseActivity, and hands out the
 * injected Dagger fragment injector through supportFragmentInjector.
 */
public class MainActivity extends BaseActivity<FeedBaseBinding, MainPresenter> implements MainView, dagger.android.support.HasSupportFragmentInjector {

    /**
     * Milliseconds before showThankYou and showWelcomePopup dismiss their dialogs on their own;
     * both dialogs share this one value.
     */
    private static int thankYouDelayMs = 3000;
    /**
     * Milliseconds that showVersionUpdated waits before granting its points and closing the credit
     * dialog, unless the user has closed it first.
     */
    private static int creditPopupDelayMs = 4000;
    /**
     * Retrofit client built in onCreate before setupViews runs, so the anonymous login and
     * loadUserOffers can both use it.
     */
    AuthApi apiService;
    /**
     * Offer the user last tapped, stored by showUser; showOfferDialog and refreshOffers read it,
     * so they assume showUser ran first.
     */
    OfferBanner selectedOffer;

    /**
     * Filled by Dagger and returned from supportFragmentInjector so that fragments attached to
     * this activity can be injected.
     */
    @Inject
    dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> androidInjector;
    /**
     * Factory passed to ViewModelProviders in createViewModel to build the MainPresenter.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private BottomNavigationView bottomNavigation;
    /**
     * Each adapter is built over one of the lists below: offerAdapter over offers for sliderVideo,
     * latestOfferAdapter over latestOffers for sliderQuiz, popularAdapter over popularOffers for
     * sliderBanner and userOfferAdapter over userOffers for sliderShare. The load methods change
     * the lists and then call notifyDataSetChanged on the matching adapter.
     */
    private OfferBannerAdapter offerAdapter;
    private OfferBannerAdapter popularAdapter;
    private OfferBannerAdapter latestOfferAdapter;
    private OfferBannerAdapter userOfferAdapter;
    private TopicAdapter instaAdapter;
    private FeedBaseBinding binding;
    private MainPresenter viewModel;
    /**
     * Backing lists live as long as the activity; the load methods clear and refill them instead
     * of replacing them, so the adapters keep seeing the same list objects.
     */
    private List<OfferBanner> offers = new ArrayList<>();
    private List<OfferBanner> latestOffers = new ArrayList<>();
    private List<OfferBanner> popularOffers = new ArrayList<>();
    private List<OfferBanner> userOffers = new ArrayList<>();

    /**
     * instaFeeds backs the adapter attached to instafeedRecycler in setupViews.
     */
    private List<OfferItem> instaFeeds = new ArrayList<>();
    private List<OfferItem> instaFeedsSecond = new ArrayList<>();
    private FirebaseFirestore firestore;
    private FirebaseFunctions functions;
    private FirebaseAnalytics analytics;
    /**
     * Label of the chosen language, read from the userLang preferences in onCreate, with the
     * Devanagari label as default. loadOffers, loadLatestOffers and showVersionUpdated compare it
     * with the Gujarati label to pick content.
     */
    String language;
    /**
     * Fused location client created in onCreate; requestLocationPermission and
     * onRequestPermissionsResult read the last known location from it.
     */
    private com.google.android.gms.location.FusedLocationProviderClient locationClient;
    /**
     * Installed versionName, set by checkAppVersion and read again inside its Firestore callback;
     * it stays null if the package lookup fails.
     */
    public String appVersionName;
    /**
     * True only during the two-second window after a first back press; onBackPressed finishes the
     * activity only while it is set.
     */
    boolean backPressedOnce = false;
    /**
     * Column count of the grid layout used by instafeedRecycler.
     */
    private int gridSpanCount = 2;
    /**
     * Set by showOfferConfirmed just before showOfferDialog runs; true hides the dialog's continue
     * button so confirmOffer cannot be started from it.
     */
    private Boolean hideContinueButton = false;

    /**
     * Plain explicit intent for this activity; callers add any flags themselves.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * Calls the getFeedContent callable function with a fixed hashtag and parses the result as a
     * JSON array. It keeps the image URLs of the first two items in the default SharedPreferences
     * under IMAGE_URL and IMAGE_URL2. Callers ignore the returned task, so a failure only fails
     * that task and nothing is stored.
     */
    private Task<String> fetchInstaFeed() {
        // Reassigns the functions field on each call; getInstance returns the default instance.
        functions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        String hashtag = "saathealth101";
        data.put("hashtag", hashtag);
        // A continuation added without an executor runs on the main thread, so the preference
        // write and onInstaFeedLoaded run there.
        return functions.getHttpsCallable("getFeedContent").call(data).continueWith(new com.google.android.gms.tasks.Continuation<HttpsCallableResult, String>() {
            @Override
            public String then(Task<HttpsCallableResult> task) throws JSONException {
                // getResult throws when the call failed, and that exception becomes the failure of
                // the returned task, so nothing below runs on failure.
                String result = task.getResult().getData().toString();
                JSONArray resultArray = new JSONArray(result);

                Log.d("resultArray_insta:", "" + resultArray);
                Log.d("TOTAL_FEEDS1:", "" + resultArray.length());
                Log.d("JSON Array Result", "" + resultArray.getJSONObject(0).optString("_imageUrl"));
                // Indexes 0 and 1 are read without a length check. An array with fewer than two
                // items makes getJSONObject throw JSONException, and the task fails before any URL
                // is saved. A missing _imageUrl key gives an empty string through optString.
                String firstFeedImageUrl = resultArray.getJSONObject(0).optString("_imageUrl");
                String secondFeedImageUrl = resultArray.getJSONObject(1).optString("_imageUrl");

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("IMAGE_URL", firstFeedImageUrl);
                editor.putString("IMAGE_URL2", secondFeedImageUrl);
                // commit writes synchronously, so both URLs are stored before onInstaFeedLoaded is
                // called.
                editor.commit();
                onInstaFeedLoaded(firstFeedImageUrl, secondFeedImageUrl);
                return result;
            }
        });
    }

        private void onInstaFeedLoaded(String feed1ImgUrl, String feed2ImgUrl) {
        }

        /**
         * Picks the first popup after launch from two string flags in the default
         * SharedPreferences, both defaulting to "1". On a fresh install, with both flags at "1",
         * this shows nothing. Once showVersionUpdated has set credit_pop to "0", a welcome_pop
         * that is still "1" opens the welcome dialog. Any call with welcome_pop at "0" goes
         * straight to the location checks.
         */
        private void checkWelcomePopup () {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The stored feed URLs are read here only for logging; the default text is returned
            // when fetchInstaFeed has not stored them yet.
            String sharedPreferencesSaved = sharedPreferences.getString("IMAGE_URL", "YourName");
            String sharedPreferencesSaved2 = sharedPreferences.getString("IMAGE_URL2", "YourName");

            Log.d("sharedPreferencesSaved:", "" + sharedPreferencesSaved);
            String welcome_pop = sharedPreferences.getString("welcome_pop", "1");
            String credit_pop = sharedPreferences.getString("credit_pop", "1");

            Log.d("sharedPreferencesSaved:", "WELCOMEEEE:" + welcome_pop);

            // Both flag checks compare the stored text without regard to case.
            if (welcome_pop.equalsIgnoreCase("1")) {
                if (!credit_pop.equalsIgnoreCase("1")) {

                    showWelcomePopup(MainActivity.this, "First Custom Dialog");
                }
            } else {
                // Returning visits skip the welcome dialog and start the location-settings check.
                // The permission request, which ends in viewModel.updateLocation, runs only for
                // signed-in users.
                checkLocationSettings(this);

                if (viewModel.isLoggedIn()) {
                    requestLocationPermission();
                }
            }

            // welcome_pop is set to "0" on every call, whatever branch ran. The welcome dialog can
            // therefore only appear on the first call. If credit_pop was still "1" at that moment,
            // later calls take the location branch instead.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("welcome_pop", "0");
            editor.commit();
        }

        /**
         * Builds the dashboard once, from onCreate. It wires navigation and header clicks, creates
         * the four slider adapters, fetches the slider timing config once per slider and attaches
         * the Instagram grid. When online it then starts the loads. It must run after analytics,
         * apiService and locationClient are set, since the listeners and loads started here use
         * them.
         */
        private void setupViews () {
            bottomNavigation = binding.bottomNavigationBar.bottomNavigationView;
            // Returning true marks the tapped item as selected; tabs that open another activity
            // still return true without changing this screen.
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    switch (item.getItemId()) {
                        // Guests get the sign-in prompt from hidePopup instead of the screen.
                        case R.id.navigation_ask_us:
                            if (!viewModel.isLoggedIn()) {
                                hidePopup();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("Saathealth", "");
                                analytics.logEvent("ask_us", b);
                                startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                            }
                            return true;
                        // The dashboard is this screen, so this case falls through to return true
                        // without doing anything; onResumeFragments relies on that when it
                        // reselects this item.
                        case R.id.navigation_dashboard:
                            break;
                        // The feed tab opens the quiz list through openQuiz.
                        case R.id.navigation_feed:
                            openQuiz();
                            break;
                        case R.id.navigation_offers:
                            startActivity(new Intent(getApplicationContext(), VideoMainActivity.class));
                            return true;
                        case R.id.navigation_profile:
                            if (!viewModel.isLoggedIn()) {
                                hidePopup();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("Saathealth", "");
                                analytics.logEvent("profile_tab", b);
                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                            }
                            return true;
                        // Unknown ids return false, so the item is not shown as selected.
                        default:
                            return false;
                    }
                    return true;
                }
            });
            // Tapping the logo shares a plain-text message with a Play Store link built from the
            // package name; guests get the sign-in prompt instead.
            binding.imageLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewModel.isLoggedIn()) {
                        hidePopup();
                    } else {
                        Bundle b = new Bundle();
                        b.putString("Jagruti", "");
                        analytics.logEvent("dashboard_share", b);
                        ShareCompat.IntentBuilder shareIntentBuilder = ShareCompat.IntentBuilder.from(MainActivity.this);
                        shareIntentBuilder.setType("text/plain");
                        shareIntentBuilder.setChooserTitle("Jagruti");
                        shareIntentBuilder.setText(getString(R.string.share_app_text) + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntentBuilder.startChooser();
                    }
                }
            });


            binding.imageTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The header name comes from the presenter's repository; onRestart writes it again so
            // that changes made on other screens show up.
            binding.labelTwo.setText(viewModel.getRepository().getName());

            // The adapters must exist before the load calls at the end of this method, because
            // every load calls notifyDataSetChanged on its adapter before its query returns.
            offerAdapter = new OfferBannerAdapter(offers, getApplicationContext(), viewModel);
            latestOfferAdapter = new OfferBannerAdapter(latestOffers, getApplicationContext(), viewModel);
            popularAdapter = new OfferBannerAdapter(popularOffers, getApplicationContext(), viewModel);
            userOfferAdapter = new OfferBannerAdapter(userOffers, getApplicationContext(), viewModel);
            firestore = FirebaseFirestore.getInstance();

            // The same config collection is fetched four times, once per slider, and only its
            // first document is used. Missing fields default to scrolling on, 8 seconds between
            // slides and a 5000 ms animation. For example, a document with enable_scroll true and
            // scroll_time_in_sec 5 changes slides every 5 s with the 5000 ms default animation.
            Task<QuerySnapshot> videosTask = firestore.collection("offer_banner_timer_config").get();
            videosTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    // With no config document the slider never gets its adapter, so it stays empty
                    // even after its offers load.
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.DocumentSnapshot doc = queryDocumentSnapshots.getDocuments().get(0);
                    // getBoolean returns null for an absent field, so the value is checked before
                    // it is unboxed into the primitive.
                    boolean enableScroll = true;
                    if (doc.getBoolean("enable_scroll") != null) {
                        enableScroll = doc.getBoolean("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.getLong("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.getLong("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.getLong("slider_animation_duration") != null) {
                            // The double cast unboxes the Long and then narrows it to int; values
                            // outside the int range would wrap.
                            sliderAnimationDurationInMs = (int) (long) doc.getLong("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderVideo.setSliderAdapter(offerAdapter);
                        binding.sliderVideo.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderVideo.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderVideo.setAutoCycleDirection(0);
                        binding.sliderVideo.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderVideo.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderVideo.setScrollTimeInSec((int) scrollTimeInSec);
                        binding.sliderVideo.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        // startAutoCycle uses the delay and animation set just above, so those
                        // setters must come first.
                        binding.sliderVideo.startAutoCycle();
                    } else {
                        binding.sliderVideo.setSliderAdapter(offerAdapter);
                        binding.sliderVideo.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderVideo.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderVideo.setAutoCycleDirection(0);
                        binding.sliderVideo.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderVideo.setIndicatorUnselectedColor(Color.GRAY);
                        // With scrolling disabled the adapter and styling are still attached and
                        // only auto-cycling is off, so the user swipes by hand.
                        binding.sliderVideo.setAutoCycle(false);
                    }
                }
            });

            videosTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            // Same config handling as above, applied to sliderQuiz with latestOfferAdapter.
            Task<QuerySnapshot> videosTask2 = firestore.collection("offer_banner_timer_config").get();
            videosTask2.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.DocumentSnapshot doc = queryDocumentSnapshots.getDocuments().get(0);
                    boolean enableScroll = true;
                    if (doc.getBoolean("enable_scroll") != null) {
                        enableScroll = doc.getBoolean("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.getLong("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.getLong("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.getLong("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.getLong("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderQuiz.setSliderAdapter(latestOfferAdapter);
                        binding.sliderQuiz.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderQuiz.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderQuiz.setAutoCycleDirection(0);
                        binding.sliderQuiz.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderQuiz.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderQuiz.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderQuiz.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderQuiz.startAutoCycle();
                    } else {
                        binding.sliderQuiz.setSliderAdapter(latestOfferAdapter);
                        binding.sliderQuiz.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderQuiz.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderQuiz.setAutoCycleDirection(0);
                        binding.sliderQuiz.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderQuiz.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderQuiz.setAutoCycle(false);
                    }
                }
            });

            videosTask2.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            // Same config handling, applied to sliderBanner with popularAdapter.
            Task<QuerySnapshot> videosTask3 = firestore.collection("offer_banner_timer_config").get();
            videosTask3.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.DocumentSnapshot doc = queryDocumentSnapshots.getDocuments().get(0);
                    boolean enableScroll = true;
                    if (doc.getBoolean("enable_scroll") != null) {
                        enableScroll = doc.getBoolean("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.getLong("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.getLong("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.getLong("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.getLong("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderBanner.setSliderAdapter(popularAdapter);
                        binding.sliderBanner.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderBanner.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderBanner.setAutoCycleDirection(0);
                        binding.sliderBanner.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderBanner.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderBanner.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderBanner.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderBanner.startAutoCycle();
                    } else {
                        binding.sliderBanner.setSliderAdapter(popularAdapter);
                        binding.sliderBanner.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderBanner.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderBanner.setAutoCycleDirection(0);
                        binding.sliderBanner.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderBanner.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderBanner.setAutoCycle(false);
                    }
                }
            });

            videosTask3.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            // Same config handling, applied to sliderShare with userOfferAdapter.
            Task<QuerySnapshot> videosTask4 = firestore.collection("offer_banner_timer_config").get();
            videosTask4.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.DocumentSnapshot doc = queryDocumentSnapshots.getDocuments().get(0);
                    boolean enableScroll = true;
                    if (doc.getBoolean("enable_scroll") != null) {
                        enableScroll = doc.getBoolean("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.getLong("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.getLong("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.getLong("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.getLong("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderShare.setSliderAdapter(userOfferAdapter);
                        binding.sliderShare.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderShare.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderShare.setAutoCycleDirection(0);
                        binding.sliderShare.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderShare.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderShare.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderShare.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderShare.startAutoCycle();
                    } else {
                        binding.sliderShare.setSliderAdapter(userOfferAdapter);
                        binding.sliderShare.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
                        binding.sliderShare.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                        binding.sliderShare.setAutoCycleDirection(0);
                        binding.sliderShare.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderShare.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderShare.setAutoCycle(false);
                    }
                }
            });

            videosTask4.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });


        // The grid shows instaFeeds in gridSpanCount columns, with items tagged with the "insta"
        // type for TopicAdapter.
        instaAdapter = new TopicAdapter(instaFeeds, getApplicationContext(), "insta");
        TopicAdapter instaAdapter2 = new TopicAdapter(instaFeedsSecond, getApplicationContext(),"insta");
        GridLayoutManager mGrid = new GridLayoutManager(getApplicationContext(), gridSpanCount);
        binding.instafeedRecycler.setLayoutManager(mGrid);
        binding.instafeedRecycler.setAdapter(instaAdapter);

        // An offline launch loads nothing and shows the connection dialog, whose close button
        // retries the shared loads.
        if (isNetworkAvailable()) {
            // Guests see public content only: the address card is not clickable, and the
            // leaderboard, app-version and daily-activity steps are skipped.
            if (!viewModel.isLoggedIn()) {
                binding.cardAddress.setClickable(false);
                loadOffers();
                loadLatestOffers();
                loadPopularOffers();
                loadUserOffers();
                fetchInstaFeed();
                checkWelcomePopup();
            } else {
                binding.cardAddress.setClickable(true);
                loadOffers();
                loadLatestOffers();
                loadPopularOffers();
                loadUserOffers();
                refreshLeaderboard();
                fetchInstaFeed();
                checkWelcomePopup();
                viewModel.fetchAppVersion();
                checkAppVersion();
                // initBinding records today's open for this user in Firestore.
                initBinding();
            }
        } else {
            showConnectionError(MainActivity.this, "First Custom Dialog");
        }
    }

    /**
     * Asks Google Play services whether the device location settings satisfy a high-accuracy
     * request. When the user can fix them, it shows the system resolution dialog from this
     * activity with request code 1. The result arrives asynchronously in the callback.
     */
    private void checkLocationSettings (Context context){
        com.google.android.gms.common.api.GoogleApiClient.Builder builder = new com.google.android.gms.common.api.GoogleApiClient.Builder(context);
        builder.addApi(com.google.android.gms.location.LocationServices.API);
        com.google.android.gms.common.api.GoogleApiClient client = builder.build();
        client.connect();

        LocationRequest mLocationRequest = LocationRequest.create();
        // 100: high accuracy priority
        mLocationRequest.setPriority(100);
        // A 10 s preferred and 5 s fastest interval describe the request being checked; no
        // location updates are requested here.
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        com.google.android.gms.location.LocationSettingsRequest.Builder builderSettings = new com.google.android.gms.location.LocationSettingsRequest.Builder();
        builderSettings.addLocationRequest(mLocationRequest);

        builderSettings.setAlwaysShow(true);

        com.google.android.gms.location.LocationServices.SettingsApi.checkLocationSettings(client, builderSettings.build()).setResultCallback(new ResultCallback<com.google.android.gms.location.LocationSettingsResult>() {

            @Override
            public void onResult(com.google.android.gms.location.LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case 0: // settings satisfied
                        Log.i("LOCATION", "All location settings are satisfied.");
                        break;
                    // The user's choice in the resolution dialog comes back as an activity result
                    // with request code 1.
                    case 6: // resolution required
                        Log.i("LOCATION", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the resolution dialog
                            status.startResolutionForResult(MainActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("LOCATION", "PendingIntent unable to execute request.");
                        }
                        break;
                    // Nothing is shown, so location stays off and later last-location reads may
                    // return null.
                    case 8502: // settings change unavailable
                        Log.i("LOCATION", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * Sets the JVM default locale and pushes a configuration with that locale into the base
     * context's resources, so string lookups use it. onCreate follows this with recreate so the
     * screen is rebuilt.
     */
    private void setLocale (String languageName){
        Locale myLocale = new Locale(languageName);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Counts daily opens per user in the activeUser collection, keyed by uid and the text of
     * today's midnight. A third open on the same day finds the document with count 2 and updates
     * it to 3. The first open of a new day finds nothing and creates a document with count 1.
     */
    public void initBinding () {
        Calendar startCalender = Calendar.getInstance();

        // Hour, minute and second are zeroed so every open on the same local day gives the same
        // date. Milliseconds are left as they are, but Date.toString prints only to the second, so
        // they do not change the key.
        startCalender.set(Calendar.HOUR_OF_DAY, 0);
        startCalender.set(Calendar.MINUTE, 0);
        startCalender.set(Calendar.SECOND, 0);

        String uid = viewModel.getRepository().getId();
        Map<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        // Date.toString includes the zone name, so the key depends on the device time zone as well
        // as on the day.
        data.put("date", startCalender.getTime().toString());
        data.put("count", 1);

        com.google.firebase.firestore.CollectionReference activityRef = firestore.collection("activeUser");
        // limit(1) keeps only one match even if several documents share the same date and uid.
        Task<QuerySnapshot> videosTask = activityRef
                .whereEqualTo("date", startCalender.getTime().toString())
                .whereEqualTo("uid", uid)
                .limit(1L)
                .get();

        videosTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No activity found");
                    // document() with no argument generates a new random document id for the first
                    // record of the day.
                    activityRef.document().set((Object) data);
                    return;
                }
                com.google.firebase.firestore.DocumentSnapshot doc = queryDocumentSnapshots.getDocuments().get(0);
                long count = 0;
                if (doc.getLong("count") != null) {
                    count = doc.getLong("count");
                }
                // The new count is computed on the device from the value just read and then
                // written back.
                doc.getReference().update("count", count + 1);
            }
        });
        videosTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Runs only for signed-in users, from setupViews. It keeps the last handled versionName per
     * user in the app_version_update preferences. When that differs from the installed version,
     * the app map in the user's Firestore document decides whether the presenter records a new
     * install or an update. Versions are compared as floats, so "2.1" against "2.05" gives 2.1 >
     * 2.05.
     */
    public void checkAppVersion () {
        Log.d("&&&&", "Testingg_1");
        String userId = viewModel.userId;
        SharedPreferences prefs = getSharedPreferences("app_version_update", MODE_PRIVATE);
        // Keys are prefixed with the user id, so each account on the device keeps its own saved
        // version and isChecked flag.
        String savedAppVersion = prefs.getString(userId + "version", null);
        appVersionName = null;
        PackageManager manager = getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            appVersionName = info.versionName;
            int versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d("&&&&", "Testingg_2");
        // Same version as last time: there is nothing to report, so the presenter is only told to
        // record the popup question as answered.
        if (savedAppVersion != null && Float.parseFloat(savedAppVersion) == Float.parseFloat(appVersionName)) {
            Log.d("&&&&", "Testingg_3");
            Log.d("&&&&", "checkAndUpdateCurrentAppVersion: version already saved and updated " + appVersionName + "  " + savedAppVersion);
            viewModel.recordPopupQuestionAnswered();
            return;
        }
        // A saved version newer than the installed one, for example 2.1 saved and 2.0 installed,
        // is overwritten with the installed one and otherwise handled like the equal case.
        if (savedAppVersion != null && Float.parseFloat(savedAppVersion) > Float.parseFloat(appVersionName)) {
            Log.d("&&&&", "Testingg_4");
            Log.d("&&&&", "checkAndUpdateCurrentAppVersion: version already saved and updated_11 " + appVersionName + "  " + savedAppVersion);
            prefs = getSharedPreferences("app_version_update", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(userId + "version", appVersionName);
            editor.putBoolean(userId + "isChecked", true);
            editor.apply();
            viewModel.recordPopupQuestionAnswered();
            return;
        }
        Log.d("&&&&", "Testingg_5");
        // When there is no saved version, or an older one, the user's Firestore document decides.
        Task<com.google.firebase.firestore.DocumentSnapshot> userTask = this.firestore.collection("users").document(userId).get();
        userTask.addOnSuccessListener(new OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
            @Override
            public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
                if (documentSnapshot.exists()) {
                    Object appVersionDetail = documentSnapshot.getData().get("app");
                    // No app map means no version was ever recorded for this user. The local
                    // version is saved and updateAppVersion is called with the for_register text.
                    if (appVersionDetail == null) {
                        Bundle b = new Bundle();
                        b.putString("Saathealth", "");
                        analytics.logEvent("new_points", b);
                        SharedPreferences.Editor editor = getSharedPreferences("app_version_update", MODE_PRIVATE).edit();
                        editor.putString(userId + "version", appVersionName);
                        editor.putBoolean(userId + "isChecked", true);
                        editor.apply();
                        viewModel.updateAppVersion(appVersionName, viewModel.getRepository().getId(), getString(R.string.for_register));
                        Log.d("&&&", "onSuccess: new user updated version");
                        return;
                    }
                    // The app map must carry a ver entry; its text is parsed as a float below.
                    String savedVersion = ((Map) appVersionDetail).get("ver").toString();
                    // An installed version newer than the recorded one, for example 2.4 over 2.3,
                    // is saved locally and reported as an update with the for_updating text. An
                    // equal or newer recorded version is only saved locally.
                    if (Float.parseFloat(appVersionName) > Float.parseFloat(savedVersion)) {
                        Bundle b = new Bundle();
                        b.putString("Saathealth", "");
                        analytics.logEvent("update_points", b);
                        SharedPreferences.Editor editor = getSharedPreferences("app_version_update", MODE_PRIVATE).edit();
                        editor.putString(userId + "version", appVersionName);
                        editor.putBoolean(userId + "isChecked", true);
                        editor.apply();
                        viewModel.updateAppVersion(appVersionName, viewModel.getRepository().getId(), getString(R.string.for_updating));
                        Log.d("&&&&", "onSuccess: Updates send to db found " + savedVersion + "  available " + appVersionName);
                    } else {
                        SharedPreferences prefs = getSharedPreferences("app_version_update", MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(userId + "version", appVersionName);
                        editor.putBoolean(userId + "isChecked", true);
                        editor.apply();
                        Log.d("&&&&", "onSuccess: not updated but saved to shared pfrefs");
                    }
                    return;
                }
                // With no user document nothing is saved, so the whole check repeats on the next
                // launch.
                Log.d("&&&&", "onSuccess: user doc not found");
            }

        });
        userTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Gets coarse location permission, showing a rationale dialog when the platform asks for one.
     * If permission is already granted, it reads the last known location straight away. Request
     * code 1 ties the request to onRequestPermissionsResult.
     */
    public void requestLocationPermission () {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Cancel only dismisses the dialog; the permission stays denied until this method
                // runs again.
                new AlertDialog.Builder(this).setTitle("Require location permission").setMessage("You need to allow location permission for better user experience.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog,int which){
                        androidx.core.app.ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog,int which){
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                /*No explanation needed so directly request the permission*/
                androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            // getLastLocation gives null when no fix is cached; that case is ignored and no new
            // fix is requested.
            locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess (Location location){
                    if (location != null) {
                        // Converting to text and back gives the same double. The coordinates go
                        // both to the presenter and to the one-time device record.
                        double alat = Double.parseDouble(String.valueOf(location.getLatitude()));
                        double alang = Double.parseDouble(String.valueOf(location.getLongitude()));
                        viewModel.updateLocation(alat, alang);
                        saveDeviceLocation(alat, alang);
                    }
                }

            });
        }
    }

    /**
     * True once saveDeviceLocation has written its flag; false on a fresh install.
     */
    public boolean isDeviceSaved () {
        SharedPreferences prefs = getSharedPreferences("Device_detect", MODE_PRIVATE);
        return prefs.getBoolean("isSaved", false);
    }

    /**
     * Looks only at the active network: no network at all, or one that is not connected, returns
     * false.
     */
    public boolean isNetworkAvailable () {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public int getLayoutId () {
        return R.layout.activity_main;
    }

    @Override
    public void onDeviceRecorded () {

    }

    /**
     * Removes a fragment by tag with slide animations; nothing happens if no fragment has that
     * tag. The removal is not added to the back stack, so Back does not bring the fragment back.
     */
    @Override
    public void onDialogShown (String tag){
        androidx.fragment.app.FragmentManager supportFragmentManager = getSupportFragmentManager();
        androidx.fragment.app.Fragment fragmentByTag = supportFragmentManager.findFragmentByTag(tag);
        if (fragmentByTag != null) {
            androidx.fragment.app.FragmentTransaction supportFragmentTransaction = supportFragmentManager.beginTransaction();
            supportFragmentTransaction.disallowAddToBackStack();
            supportFragmentTransaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right);
            supportFragmentTransaction.remove(fragmentByTag);
            supportFragmentTransaction.commit();
        }
    }

    @Override
    public dagger.android.AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector () {
        return androidInjector;
    }

    /**
     * Forwards the messaging token to the presenter only for signed-in users; for guests it is
     * kept only in the x-authtoken preferences written in onCreate.
     */
    public void updateUserToken (String token){
        if (viewModel.isLoggedIn()) {
            viewModel.saveToken(token);
        }
    }

    /**
     * Leaving takes two presses within 2000 ms. The first press sets backPressedOnce and shows a
     * toast, and a posted runnable clears the flag after the delay.
     */
    @Override
    public void onBackPressed () {
        if (backPressedOnce) {
            super.onBackPressed();
        } else {
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run () {
                    backPressedOnce = false;
                }
            }, 2000);
        }

    }

    /**
     * Coming back from another activity refreshes points and name for signed-in users. It then
     * shows the rate-us dialog if RATE_US holds "rateus". Both dialog buttons set it to
     * "rateusnot", so the dialog appears once each time that value is set.
     */
    @Override
    protected void onRestart () {
        super.onRestart();
        if (viewModel.isLoggedIn()) {
            refreshLeaderboard();
            binding.labelTwo.setText(viewModel.getRepository().getName());
            Log.d("RECHECKEED", "onRestart:" + viewModel.getRepository().getName());
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String sharedPreferencesSaved = sharedPreferences.getString("RATE_US", "YourName");
            Log.d("sharedPreferencesSaved:", "" + sharedPreferencesSaved);
            if (sharedPreferencesSaved.equalsIgnoreCase("rateus")) {
                showRateUsDialog(MainActivity.this, "First Custom Dialog");
            }
        }
    }

    /**
     * Reselects the dashboard tab on every resume so the bar does not stay on a tab that launched
     * another screen; the listener does nothing for this id.
     */
    @Override
    protected void onResumeFragments () {
        super.onResumeFragments();
        binding.bottomNavigationBar.bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
    }

    /**
     * Order matters here. The presenter target is set and firestore created before anything
     * queries. analytics is assigned before setupViews, whose listeners and refreshLeaderboard use
     * it. apiService is built before setupViews starts loadUserOffers.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // viewModel is assigned in createViewModel; it must be set by the time super.onCreate
        // returns, because it is used from this line on.
        viewModel.setTarget(this);

        firestore = FirebaseFirestore.getInstance();
        subscribeNewVideoTopic();

        // Guests are sent to login, but the rest of onCreate still runs in this instance.
        if (!viewModel.isLoggedIn()) {
            openLogin();
        }

        // The language label defaults to the Devanagari one, which is paired with locale hi below.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userLang", 0);
        language = sharedPreferences.getString("lang", "हिन्दी");
        // Only exact locale strings match: hi with the Devanagari label, or gu with the Gujarati
        // label. Anything else, including a locale with a country part such as hi_IN, switches the
        // locale and calls recreate. Execution then continues with the steps below in this
        // instance.
        if (getResources().getConfiguration().locale.toString().equals("hi") && language.equals("हिन्दी")) {
            getResources().getConfiguration().locale.toString();
        } else if (getResources().getConfiguration().locale.toString().equals("gu") && language.equals("ગુજરાતી")) {
            getResources().getConfiguration().locale.toString();
        } else {
            getResources().getConfiguration().locale.toString();
            if (language.equals("हिन्दी")) {
                setLocale("hi");
            } else {
                setLocale("gu");
            }
            recreate();
        }

        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this);


        // The Gson converter turns responses into JsonObject and JsonArray for the anonymous login
        // and the most-watched call.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://functions.example/");
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        apiService = builder.build().create(AuthApi.class);

        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String authToken = prefs.getString("authToken", "");

        // Anonymous login runs only while no token is stored; loadUserOffers polls the same
        // preference until this callback writes it.
        if (authToken.equals("")) {
            apiService.anonLogin().enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                @Override
                public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
                    Log.e("token error", t.getMessage());
                }

                @Override
                public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, Response<com.google.gson.JsonObject> response) {
                    // A null body, such as on an HTTP error status, leaves the token unset, so
                    // loadUserOffers keeps polling.
                    if (response.body() == null) {
                        Log.e("token error", "anonLogin failed: " + response.code());
                        return;
                    }
                    // The body must contain token and uid; a missing key makes get return null,
                    // and the call on it throws.
                    String token = response.body().get("token").getAsString();
                    String uid = response.body().get("uid").getAsString();
                    SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("authToken", token);
                    editor.putString("uid", uid);
                    editor.apply();
                }
            });
        }

        // The messaging instance token is stored under authToken in a separate x-authtoken
        // preferences file, so it never overwrites the API token kept in userInfo. It is then
        // registered with NetcoreSdk and passed to updateUserToken.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<com.google.firebase.iid.InstanceIdResult>() {
            @Override
            public void onSuccess (com.google.firebase.iid.InstanceIdResult instanceIdResult){
                String newToken = instanceIdResult.getToken();
                Log.e("newToken", newToken);
                SharedPreferences prefs = getSharedPreferences("x-authtoken", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("authToken", newToken);
                editor.apply();
                in.netcore.smartechfcm.NetcoreSdk.registerToken(getApplicationContext(), newToken);
                updateUserToken(newToken);
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        analytics.logEvent("dashboard_open", bundle);

        // These cards mirror the tabs: cardQuiz opens the video screen and cardBanner opens the
        // quiz list.
        binding.cardQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                startActivity(new Intent(getApplicationContext(), VideoMainActivity.class));

            }
        });


        binding.cardBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                openQuiz();

            }
        });

        // setupViews must stay last because it needs every field assigned above.
        setupViews();


    }

    /**
     * Handles only request code 1. The permission is checked again, and the first grant result
     * must be granted before the last location is read. This repeats the granted branch of
     * requestLocationPermission.
     */
    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions,
                                              int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if ((androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && grantResults.length > 0 && grantResults[0] == getPackageManager().PERMISSION_GRANTED) {
                locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess (Location location){
                        if (location != null) {
                            double alat = Double.parseDouble(String.valueOf(location.getLatitude()));
                            double alang = Double.parseDouble(String.valueOf(location.getLongitude()));
                            viewModel.updateLocation(alat, alang);
                            saveDeviceLocation(alat, alang);
                        }
                    }

                });
            }
        }
    }

    /**
     * NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so Back
     * from login does not return to the dashboard.
     */
    public void openLogin () {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openQuiz () {
        startActivity(QuizActivity.createIntent(this));
    }

    /**
     * Loads leaderBoard/uid, fills in missing fields, resets monthly points when the month has
     * changed, and shows points and level in the header. A missing document is created with zero
     * points. The phone number must have at least three characters, because substring(3) drops the
     * first three.
     */
    public void refreshLeaderboard () {
        final String uid = viewModel.getRepository().getId();
        final String uname = viewModel.getRepository().getName();
        final String phoneNumber = viewModel.getRepository().getPhoneNumber();

        // Ties later analytics events to this user, so analytics must already be set.
        analytics.setUserId(uid);
        Task<com.google.firebase.firestore.DocumentSnapshot> refresh = firestore.collection("leaderBoard").document(uid).get();
        refresh.addOnSuccessListener(new OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
            @Override
            public void onSuccess (final com.google.firebase.firestore.DocumentSnapshot documentSnapshot){

                Calendar calendar = Calendar.getInstance();
                if (documentSnapshot.exists()) {
                    // A document without uid is rewritten as a whole. Only its points are kept,
                    // and monthPoints starts at 0 for the current month.
                    if (documentSnapshot.get("uid") == null) {
                        Map<String, Object> userMap = new HashMap<>();
                        userMap.put("points", Integer.parseInt(documentSnapshot.get("points").toString()));
                        userMap.put("monthPoints", 0);
                        // Calendar.MONTH is zero-based, so January is stored as 0.
                        userMap.put("curr-month", calendar.get(Calendar.MONTH));
                        userMap.put("uid", uid);
                        userMap.put("uname", uname);
                        userMap.put("phone", phoneNumber.substring(3));

                        Task<Void> update = firestore.collection("leaderBoard").document(uid).set((Object) userMap);
                        update.addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess (Void aVoid){

                            }
                        });
                        update.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure (Exception e){

                            }
                        });
                    } else {
                        // When monthPoints is missing, it is set to 0 and the current month
                        // recorded, in two separate updates.
                        if (documentSnapshot.get("monthPoints") == null) {
                            Task<Void> resetMonthPoints = firestore.collection("leaderBoard").document(uid).update("monthPoints", 0);
                            resetMonthPoints.addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess (Void aVoid){

                                }
                            });
                            resetMonthPoints = firestore.collection("leaderBoard").document(uid).update("curr-month", calendar.get(Calendar.MONTH));
                            resetMonthPoints.addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess (Void aVoid){

                                }
                            });
                        } else {
                            // curr-month must exist whenever monthPoints does. A different stored
                            // month, for example 3 stored and 4 now, resets monthPoints to 0 and
                            // stores 4. Only the month number is compared, not the year.
                            int prevMonth = Integer.parseInt(documentSnapshot.get("curr-month").toString());
                            int currentMonth = calendar.get(Calendar.MONTH);
                            if (prevMonth != currentMonth) {
                                Task<Void> resetMonthPoints = firestore.collection("leaderBoard").document(uid).update("monthPoints", 0);
                                resetMonthPoints.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess (Void aVoid){

                                    }
                                });
                                resetMonthPoints = firestore.collection("leaderBoard").document(uid).update("curr-month", calendar.get(Calendar.MONTH));
                                resetMonthPoints.addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess (Void aVoid){

                                    }
                                });
                            }
                        }
                    }

                    // Points come from the snapshot read before any of the writes above, so the
                    // header shows the total as it was when read.
                    int points = Integer.parseInt(documentSnapshot.get("points").toString());
                    String levelTxt = "";
                    binding.labelOne.setText(String.valueOf(points));
                    levelTxt = getString(R.string.level);

                    // Level from total points: up to 5500 is level 1 with a bar maximum of 5500,
                    // and 5501 to 6200 is level 2 with 6200. From 6201 to 10000 is level 3 with
                    // 10000, and above 10000 is level 4 with 100000. For example, 7000 points
                    // shows level 3 with the bar at 7000 of 10000.
                    if (points <= 5500) {
                        levelTxt = levelTxt + " 1";
                        binding.titleText.setText(levelTxt);
                        binding.loadingBar.setMax(5500);
                    } else if (points <= 6200 && points > 5500) {
                        levelTxt = levelTxt + " 2";
                        binding.titleText.setText(levelTxt);
                        binding.loadingBar.setMax(6200);
                    } else if (points > 10000 || points <= 6200) {
                        levelTxt = levelTxt + " 4";
                        binding.titleText.setText(levelTxt);
                        binding.loadingBar.setMax(100000);
                    } else {
                        levelTxt = levelTxt + " 3";
                        binding.titleText.setText(levelTxt);
                        binding.loadingBar.setMax(10000);
                    }

                    // setProgress comes after setMax because the progress bar clamps progress to
                    // its current maximum.
                    binding.loadingBar.setProgress(points);

                } else {
                    // On a first visit the document is created with zero points. The header is
                    // updated only after the write succeeds, and a failed write shows its message
                    // in a toast.
                    Map<String, Object> userMap = new HashMap<>();
                    userMap.put("points", 0);
                    userMap.put("monthPoints", 0);
                    userMap.put("curr-month", calendar.get(Calendar.MONTH));
                    userMap.put("uid", uid);
                    userMap.put("uname", uname);
                    userMap.put("phone", phoneNumber.substring(3));

                    Task<Void> update = firestore.collection("leaderBoard").document(uid).set((Object) userMap);
                    update.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess (Void aVoid){
                            binding.labelOne.setText(String.valueOf(0));
                            String levelTxt = getString(R.string.level);
                            levelTxt = levelTxt + " 1";
                            binding.titleText.setText(levelTxt);
                            binding.loadingBar.setMax(5500);
                            binding.loadingBar.setProgress(0);
                        }
                    });
                    update.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure (Exception e){
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        refresh.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure (Exception e){

            }
        });
    }

    /**
     * Fills offers for sliderVideo from the presenter's latestOffersQuery, keeping only documents
     * enabled for the current language. The list is cleared only when a non-empty result arrives,
     * so an empty result keeps the earlier items.
     */
    private void loadOffers () {
        offerAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> videosTask = viewModel.latestOffersQuery().get();
        videosTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                }
                // Only guj steers the filter; any language other than the Gujarati label uses the
                // hindi field.
                Boolean hindi = false, guj = false;
                if (language.equals("हिन्दी")) {
                    hindi = false;
                } else if (language.equals("ગુજરાતી")) {
                    guj = true;
                }
                offers.clear();
                for (com.google.firebase.firestore.DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {

                    // A document is skipped when it has neither flag, or when the flag for the
                    // current language is absent or does not parse as true. For example, {hindi:
                    // true} is shown to Hindi readers and skipped for Gujarati readers. {guj:
                    // "TRUE"} passes for Gujarati readers, since parseBoolean ignores case.
                    Map<String, Object> data = doc.getData();
                    // skip offers not enabled for the selected language
                    if (data.get("guj") == null && data.get("hindi") == null ||
                            (guj ? (data.get("guj") == null || !Boolean.parseBoolean(data.get("guj").toString()))
                                    : (data.get("hindi") == null || !Boolean.parseBoolean(data.get("hindi").toString())))) {
                        continue;
                    }
                    timber.log.Timber.d(data.toString());

                    // Missing vC or amt fall back to 0 and 10.
                    long vC = 0, amt = 10;

                    if (doc.getLong("vC") != null) {
                        vC = doc.getLong("vC");
                    }
                    if (doc.getLong("amt") != null) {
                        amt = doc.getLong("amt");
                    }
                    // Every text field defaults to an empty string, and an empty string gives an
                    // empty Uri for the thumbnails. The odt field fills the slot that the video
                    // loaders set to "video", and refUrl supplies the link.
                    OfferBanner offer = new OfferBanner(doc.getId(),
                            data.get("oTtl") != null ? data.get("oTtl").toString() : "",
                            data.get("desc") != null ? data.get("desc").toString() : "",
                            Uri.parse(data.get("thmb") != null ? data.get("thmb").toString() : ""),
                            Uri.parse(data.get("thmbP") != null ? data.get("thmbP").toString() : ""),
                            data.get("ofrT") != null ? data.get("ofrT").toString() : "",
                            vC,
                            amt,
                            data.get("phn") != null ? data.get("phn").toString() : "",
                            data.get("odt") != null ? data.get("odt").toString() : "",
                            data.get("refId") != null ? data.get("refId").toString() : "",
                            data.get("refUrl") != null ? data.get("refUrl").toString() : "",
                            data.get("refTtl") != null ? data.get("refTtl").toString() : "",
                            data.get("refVal") != null ? data.get("refVal").toString() : "");

                    offers.add(offer);
                    // The adapter is notified after each add, once for every document kept.
                    offerAdapter.notifyDataSetChanged();
                }
            }
        });
        videosTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("@@@@", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Fills latestOffers for sliderQuiz from latestVideosQuery. The title field checked depends on
     * the language: titl normally and titl_guj for Gujarati. Documents without it, or with an
     * empty title, are skipped. Unlike loadOffers, the list is cleared before the query, so a
     * failed or empty query leaves the slider empty.
     */
    private void loadLatestOffers () {
        latestOffers.clear();
        latestOfferAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> videosTask = viewModel.latestVideosQuery().get();
        videosTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                }
                Boolean skipOffer = false;
                String titlePostText = "titl";
                if (language.equals("हिन्दी")) {
                    skipOffer = false;
                } else if (language.equals("ગુજરાતી")) {
                    skipOffer = true;
                    titlePostText = "titl_guj";
                }
                for (com.google.firebase.firestore.DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {

                    Map<String, Object> data = doc.getData();
                    timber.log.Timber.d(data.toString());
                    if (data.get(titlePostText) == null) {
                        continue;
                    }

                    String Title = data.get(titlePostText).toString();

                    if (Title.equals("")) {
                        continue;
                    }
                    long vC = 0, amt = 10;

                    if (doc.getLong("vC") != null) {
                        vC = doc.getLong("vC");
                    }
                    if (doc.getLong("amt") != null) {
                        amt = doc.getLong("amt");
                    }

                    Log.e("VC", Long.toString(vC));
                    Log.e("amt", Long.toString(amt));
                    Log.e("Latestiid", doc.getId());
                    // Video entries set the type slot to "video" and take their link from url
                    // instead of refUrl.
                    OfferBanner offer = new OfferBanner(doc.getId(),
                            data.get("oTtl") != null ? data.get("oTtl").toString() : "",
                            data.get("desc") != null ? data.get("desc").toString() : "",
                            Uri.parse(data.get("thmb") != null ? data.get("thmb").toString() : ""),
                            Uri.parse(data.get("thmbP") != null ? data.get("thmbP").toString() : ""),
                            data.get("ofrT") != null ? data.get("ofrT").toString() : "",
                            vC,
                            amt,
                            data.get("phn") != null ? data.get("phn").toString() : "",
                            "video",
                            data.get("refId") != null ? data.get("refId").toString() : "",
                            data.get("url") != null ? data.get("url").toString() : "",
                            data.get("refTtl") != null ? data.get("refTtl").toString() : "",
                            data.get("refVal") != null ? data.get("refVal").toString() : "");

                    latestOffers.add(offer);
                    latestOfferAdapter.notifyDataSetChanged();
                }
            }
        });
        videosTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("latestF", e.getMessage());
                Log.d("@@@@&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Fills popularOffers for sliderBanner from mostViewedVideosQuery with no language filter; the
     * list is cleared before the query, as in loadLatestOffers.
     */
    private void loadPopularOffers () {
        popularOffers.clear();
        popularAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> videosTask = viewModel.mostViewedVideosQuery().get();
        videosTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                }

                for (com.google.firebase.firestore.DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {

                    Map<String, Object> data = doc.getData();
                    timber.log.Timber.d(data.toString());

                    long vC = 0, amt = 10;
                    if (doc.getLong("vC") != null) {
                        vC = doc.getLong("vC");
                    }
                    if (doc.getLong("amt") != null) {
                        amt = doc.getLong("amt");
                    }

                    Log.e("VC", Long.toString(vC));
                    Log.e("amt", Long.toString(amt));
                    Log.e("Populariid", doc.getId());
                    // Built the same way as the latest videos: type "video", with the link taken
                    // from url.
                    OfferBanner offer = new OfferBanner(doc.getId(),
                            data.get("oTtl") != null ? data.get("oTtl").toString() : "",
                            data.get("desc") != null ? data.get("desc").toString() : "",
                            Uri.parse(data.get("thmb") != null ? data.get("thmb").toString() : ""),
                            Uri.parse(data.get("thmbP") != null ? data.get("thmbP").toString() : ""),
                            data.get("ofrT") != null ? data.get("ofrT").toString() : "",
                            vC,
                            amt,
                            data.get("phn") != null ? data.get("phn").toString() : "",
                            "video",
                            data.get("refId") != null ? data.get("refId").toString() : "",
                            data.get("url") != null ? data.get("url").toString() : "",
                            data.get("refTtl") != null ? data.get("refTtl").toString() : "",
                            data.get("refVal") != null ? data.get("refVal").toString() : "");

                    popularOffers.add(offer);
                    popularAdapter.notifyDataSetChanged();
                }
            }
        });
        videosTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Log.d("popularF", e.getMessage());
                Log.d("@@@@&&", "onFailure: " + e.getMessage());
            }
        });
    }

    /**
     * Fills userOffers for sliderShare from the most-watched REST call. Until the anonymous login
     * in onCreate has stored authToken, it posts itself again every 100 ms. There is no retry
     * limit, so it keeps waiting for as long as no token is stored.
     */
    private void loadUserOffers () {
        userOfferAdapter.notifyDataSetChanged();
        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String authToken = prefs.getString("authToken", "");

        // retry until an auth token has been stored
        if (authToken.equals("")) {

            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                public void run() {
                    loadUserOffers();
                }
            };
            int DELAY = 100;
            handler.postDelayed(runnable, DELAY);
            return;
        }
        // The stored token is passed to mostWatchedVideos; a network failure shows the error
        // message in a long toast.
        apiService.mostWatchedVideos(authToken).enqueue(new retrofit2.Callback<com.google.gson.JsonArray>() {
            @Override
            public void onFailure(retrofit2.Call<com.google.gson.JsonArray> call, Throwable t) {
                System.out.println("Fail");
                System.out.println(t);
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(retrofit2.Call<com.google.gson.JsonArray> call, Response<com.google.gson.JsonArray> response) {
                // userOffers is not cleared here, so each successful response appends its items to
                // those already in the list; a null body adds nothing.
                if (response.body() != null) {
                    for (int i = 0; i < response.body().size(); i++) {

                        com.google.gson.JsonObject d = response.body().get(i).getAsJsonObject();

                        // _id is required; every other field defaults to an empty string.
                        String postId = d.get("_id").getAsString();

                        String title = d.get("oTtl") != null ? d.get("oTtl").getAsString() : "";
                        String desc = d.get("desc") != null ? d.get("desc").getAsString() : "";
                        String imgUrl = "";
                        // The thumbnail prefers thmb, falls back to web_thumb, and then to an
                        // empty string.
                        imgUrl = d.get("thmb") != null ? d.get("thmb").getAsString() : (
                                d.get("web_thumb") != null ? d.get("web_thumb").getAsString() : "");
                        Uri imgUri = Uri.parse(imgUrl);
                        Uri imgUriLarge = Uri.parse(d.get("thmbP") != null ? d.get("thmbP").getAsString() : "");
                        String offerType = d.get("ofrT") != null ? d.get("ofrT").getAsString() : "";
                        String phoneNumber = d.get("phn") != null ? d.get("phn").getAsString() : "";
                        String offerDetail = d.get("refId") != null ? d.get("refId").getAsString() : "";
                        String refUrl = d.get("url") != null ? d.get("url").getAsString() : "";
                        String refTtl = d.get("refTtl") != null ? d.get("refTtl").getAsString() : "";
                        String refVal = d.get("refVal") != null ? d.get("refVal").getAsString() : "";


                        // REST items carry no view count or amount, so 0 and 10 are used, the same
                        // as the Firestore defaults.
                        OfferBanner offer = new OfferBanner(postId,
                                title,
                                desc,
                                imgUri,
                                imgUriLarge,
                                offerType,
                                0L,
                                10L,
                                phoneNumber,
                                "video",
                                offerDetail,
                                refUrl,
                                refTtl,
                                refVal);

                        userOffers.add(offer);
                        userOfferAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Shows the details of selectedOffer. Continue logs an event, shows the progress bar and asks
     * the presenter to confirm the offer by id. Cancel and the close icon only dismiss the dialog.
     */
    public void showOfferDialog () {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_detail_alert_layout);


        ImageView bannerImage = dialog.findViewById(R.id.offer_banner_image);
        Button continueButton = dialog.findViewById(R.id.continue_button);
        Button cancel = dialog.findViewById(R.id.can_btn);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Hides the progress bar that showUser showed while the redemption check ran.
        binding.progressBar.hide();

        if (hideContinueButton) {
            continueButton.setVisibility(View.GONE);
        }

        // The null check is on the list image, but the larger detail image is the one loaded,
        // resized to 1080 by 720.
        if (selectedOffer.getOfferImageUri() != null) {
            com.bumptech.glide.Glide.with(getApplicationContext()).load(selectedOffer.getOfferImageUriDetail()).apply(new com.bumptech.glide.request.RequestOptions().override(1080,720)).into(bannerImage);
        }
        ImageView cancelButton = dialog.findViewById(R.id.btn_close);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("offer_cancel_1", b);
                dialog.dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("offer_confirm_1", b);
                dialog.dismiss();
                binding.progressBar.show();
                viewModel.confirmOffer(selectedOffer.getOfferId());
            }
        });

        dialog.show();
    }

    /**
     * Subscribes to the NewVideo messaging topic on every create; the completion callback only
     * logs.
     */
    public void subscribeNewVideoTopic () {
        FirebaseMessaging.getInstance().subscribeToTopic("NewVideo").addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (!task.isSuccessful()) {
                    Log.d("####", "onComplete: subscription to NewVideo topic failed");
                }
                Log.d("####", "onComplete: subscription to NewVideo topic success");
            }
        });

    }

    /**
     * Sign-in prompt shown to guests through hidePopup. Its button logs an event and opens login,
     * which clears the task.
     */
    public void showDashboardPreview(final Activity context) {
            Bundle b = new Bundle();
            b.putString("Saathealth", "");
            analytics.logEvent("dashboard_preview_click", b);
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.signin_popup);

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Button signin = dialog.findViewById(R.id.signin_button);
            signin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Bundle b = new Bundle();
                    b.putString("Saathealth", "");
                    analytics.logEvent("dashboard_preview_login", b);
                    openLogin();
                }
            });
            dialog.show();
        }

    /**
     * Update prompt used by showAppVersion. Update now opens the store app through a market: link
     * and falls back to the store web page when no app handles that link. Later only dismisses.
     */
    public void showForceUpdate(final Activity context, String from) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.force_update);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button now = dialog.findViewById(R.id.now_btn);
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("app_updated", b);

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        ImageButton cancelButton = dialog.findViewById(R.id.later_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("app_update_later", b);
            }
        });
        dialog.show();
    }

    /**
     * Daily quiz prompt that shows a question and two option labels. Only continue reacts: it logs
     * the quiz id, shows the progress bar and asks the presenter to check the quiz with its title
     * and thumb. showQuiz hides the progress bar again.
     */
    public void showQuestionPopup(final Activity context, final String quizId, String ques, String que1, String que2, final String title, final String thumb) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.question_popup_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button continueButton = dialog.findViewById(R.id.continue_button);
        // The two option buttons only display text; no listener is set on them.
        final Button button1 = dialog.findViewById(R.id.button1);
        Button button2 = dialog.findViewById(R.id.button2);
        TextView textViewQuestion = dialog.findViewById(R.id.question_txt_view);

        textViewQuestion.setText(ques);
        button1.setText(que1);
        button2.setText(que2);

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putString("quiz_id", quizId);
                analytics.logEvent("daily_quiz", b);
                binding.progressBar.show();
                viewModel.checkQuiz(quizId, title, thumb);

            }
        });
        dialog.show();
    }

    /**
     * Runs when an offer is tapped: it remembers the offer and asks the presenter whether it was
     * already redeemed.
     */
    @Override
    public void showUser(OfferBanner offer){
        binding.progressBar.show();
        selectedOffer = offer;
        viewModel.checkOfferRedeemed(offer.getOfferId());
    }

    /**
     * The answer decides whether the dialog's continue button is hidden.
     */
    @Override
    public void showOfferConfirmed(Boolean offerConfirmed){
        hideContinueButton = offerConfirmed;
        showOfferDialog();
    }

    /**
     * Records this device once per install. When isDeviceSaved is false, it sends model,
     * first-seen time, a pending state and the coordinates to the presenter, keyed by ANDROID_ID.
     * It then sets the flag so later location reads skip this step.
     */
    public void saveDeviceLocation(Double lat, Double lon){
        if(!isDeviceSaved()) {
            String androidId = android.provider.Settings.Secure.getString(getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            //save device details

            Map<String, Object> deviceDetails = new HashMap<>();
            deviceDetails.put("dMod", android.os.Build.MODEL);
            deviceDetails.put("fAt", Calendar.getInstance().getTime());
            deviceDetails.put("aSt", "pending");

            Map<String, Object> locationDeails = new HashMap<>();
            locationDeails.put("lat", lat);
            locationDeails.put("lon", lon);
            locationDeails.put("area", "");
            viewModel.recordDevice(deviceDetails, locationDeails, androidId);

            // The flag is written right after recordDevice is called, without waiting for a
            // result, so a record that does not go through is not sent again.
            SharedPreferences prefs = getSharedPreferences("Device_detect", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", androidId);
            editor.putBoolean("isSaved", true);
            editor.apply();

        }
    }

    /**
     * Adds totalPoints to both the lifetime and the monthly totals of leaderBoard/uid. monthPoints
     * carries over only when it exists and curr-month equals the current month; otherwise counting
     * restarts at 0. For example, points 1200 and monthPoints 300 in the same month, plus 5000,
     * give 6200 and 5300; in a new month they give 6200 and 5000. A missing document is left
     * untouched.
     */
    public void addLeaderboardPoints(String uid, final int totalPoints){
        firestore.collection("leaderBoard").document(uid).get().addOnSuccessListener(new OnSuccessListener<com.google.firebase.firestore.DocumentSnapshot>() {
            @Override
            public void onSuccess(com.google.firebase.firestore.DocumentSnapshot documentSnapshot) {
                if(documentSnapshot.exists()){
                    Calendar calendar = Calendar.getInstance();
                    int points = Integer.parseInt(documentSnapshot.get("points").toString());
                    int monthPoints = 0;
                    if(documentSnapshot.get("monthPoints") == null || Integer.parseInt(documentSnapshot.get("curr-month").toString()) != calendar.get(Calendar.MONTH)){

                    }else {
                        monthPoints = Integer.parseInt(documentSnapshot.get("monthPoints").toString());
                    }
                    int pointsEarned = totalPoints;
                    // Three separate updates are sent one after another without waiting for each
                    // other. Only the points write triggers refreshLeaderboard, which redraws the
                    // header. A failure of any of the writes shows a toast.
                    Task<Void> update = firestore.collection("leaderBoard").document(uid).update("points", (points + pointsEarned));
                    update.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            refreshLeaderboard();

                        }
                    });
                    update.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    Task<Void> updateMonthPoints = firestore.collection("leaderBoard").document(uid).update("monthPoints", (monthPoints + pointsEarned));
                    updateMonthPoints.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
                    updateMonthPoints.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    // The month is rewritten each time, so the next call compares against the
                    // current month.
                    Task<Void> currMonthUpdate = firestore.collection("leaderBoard").document(uid).update("curr-month", calendar.get(Calendar.MONTH));
                    currMonthUpdate.addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {

                        }
                    });
                    currMonthUpdate.addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Message dialog that cannot be cancelled and closes itself after thankYouDelayMs. Exceptions
     * from the delayed dismiss, for example when the window is already gone, are swallowed.
     */
    public void showThankYou(Activity context, String msg){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.thankyou_popup);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView txt = dialog.findViewById(R.id.msg_text);
        txt.setText(msg);
        dialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        }, thankYouDelayMs);
    }

    /**
     * Opens the quiz question screen for a result with request code 2. The arguments are placed by
     * position: title goes to questionID, status to title, postTitl to thumb and postThumb to
     * isFromPopup. isPlayed goes under its own name and the quiz count under questionPlayed.
     */
    @Override
    public void showQuiz(String title, String status, boolean isPlayed, int quiz, String postTitl, String postThumb) {
        binding.progressBar.hide();
        Intent i = new Intent(this, QuizQuestionActivity.class);
        i.putExtra("questionID",title);
        i.putExtra("isPlayed",isPlayed);
        i.putExtra("questionPlayed",quiz);
        i.putExtra("title",status);
        i.putExtra("thumb",postTitl);
        i.putExtra("isFromPopup",postThumb);
        startActivityForResult(i, 2);
    }

    /**
     * Rate-us dialog opened from onRestart. Rate logs Rated, stores RATED, sets RATE_US to
     * "rateusnot", then opens the store app, or the web page if no app handles market: links.
     * Later only sets RATE_US to "rateusnot". commit finishes writing before the store opens.
     */
    public void showRateUsDialog(final Activity context, String from) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rate_us);

        TextView rateUsTitle = dialog.findViewById(R.id.rateUsTitl);
        TextView rateUsBody = dialog.findViewById(R.id.rateUsBody);
        rateUsTitle.setText(getString(R.string.rate_us));
        rateUsBody.setText(getString(R.string.how_was_saathealth));

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button now = dialog.findViewById(R.id.now_btn);
        now.setText(getString(R.string.rate));
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("Rated", b);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("RATED", "rated");
                editor.putString("RATE_US", "rateusnot");
                editor.commit();

                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);
                }
            }
        });
        ImageButton cancelButton = dialog.findViewById(R.id.later_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("RATE_US", "rateusnot");
                editor.commit();

                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.logEvent("Rate_later", b);
            }
        });
        dialog.show();
    }

    /**
     * Guests trying an action that needs sign-in see the sign-in preview.
     */
    @Override
    public void hidePopup() {
        showDashboardPreview(MainActivity.this);
    }

    /**
     * Arguments are forwarded by position: quiz becomes quizId and status the question text.
     * totalPoints and quizTitle become the two option labels, ques the title, and optionAVal the
     * thumb passed on to checkQuiz.
     */
    @Override
    public void showPopupQuestion(String quiz, String status, String totalPoints, String quizTitle, String ques, String optionAVal){
        showQuestionPopup(MainActivity.this,quiz,status,totalPoints,quizTitle,ques,optionAVal);
    }

    /**
     * Offline dialog. Closing it retries the guest loads when a network is back, or shows the
     * dialog again when it is not. The steps setupViews runs only for signed-in users are not
     * repeated.
     */
    public void showConnectionError(Activity context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeButton = dialog.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkAvailable()) {
                    loadOffers();
                    loadLatestOffers();
                    loadPopularOffers();
                    loadUserOffers();
                    fetchInstaFeed();
                    checkWelcomePopup();
                }else{
                    showConnectionError(MainActivity.this, "First Custom Dialog");
                }
            }
        });
        dialog.show();
    }

    /**
     * Hides the progress bar and shows a thank-you with the title of selectedOffer, so showUser
     * must have run first.
     */
    @Override
    public void refreshOffers() {
        binding.progressBar.hide();
        showThankYou(this, getString(R.string.Thankyou_for)+"\n"+selectedOffer.getOfferTitle());
    }

    /**
     * Welcome dialog shown from checkWelcomePopup. After thankYouDelayMs it closes itself and
     * starts the location-settings check, and for signed-in users also the permission request. If
     * the user closes it early, the delayed task still runs the location steps.
     */
    public void showWelcomePopup(Activity context, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.welcome_popup_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView cancelButton = dialog.findViewById(R.id.btn_close);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismiss();
                    checkLocationSettings(MainActivity.this);
                    if (viewModel.isLoggedIn()) {
                        requestLocationPermission();
                    }
                } catch (Exception e) {

                }
            }
        }, thankYouDelayMs);
    }

    /**
     * Compares the installed and the published versionName as floats and shows the update dialog
     * only when the installed one is lower, for example 2.3 installed and 2.4 published. An equal
     * or higher installed version does nothing.
     */
    @Override
    public void showAppVersion(String newVersion) {
        try {
            PackageManager manager = getBaseContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            float appVersionNameFloat = Float.parseFloat(info.versionName);
            float newVersionFloat = Float.parseFloat(newVersion);
            Log.d("VERSION_NAME_APP", "is " + appVersionNameFloat);
            if (appVersionNameFloat < newVersionFloat) {
                showForceUpdate(MainActivity.this, "First Custom Dialog");
                Log.d("VERSION_NAME_APP", "is " + appVersionNameFloat);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Credit dialog shown after an install or update is recorded. The image follows the language:
     * Gujarati art for the Gujarati label, Hindi art otherwise. Closing the dialog or the timer
     * after creditPopupDelayMs grants 5000 points once and sets credit_pop to "0". That value lets
     * checkWelcomePopup show the welcome dialog.
     */
    @Override
    public void showVersionUpdated(String msg){
        // Refreshes the header first; addLeaderboardPoints refreshes it again after its points
        // write succeeds.
        refreshLeaderboard();

        final String uid = viewModel.getRepository().getId();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.credit_popup_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView popupImageView = dialog.findViewById(R.id.popup_video_Image_button);
        Boolean hindi = false, guj = false;
        if (language.equals("हिन्दी")) {
            hindi = false;
        } else if (language.equals("ગુજરાતી")) {
            guj = true;
        }

        popupImageView.setImageResource(
                guj ? R.drawable.credit_popup_guj_1 : R.drawable.credit_popup_hindi_1);

        ImageView cancelButton = dialog.findViewById(R.id.btn_close);
        TextView txtFrom = dialog.findViewById(R.id.txt_from);
        txtFrom.setText(msg);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addLeaderboardPoints(uid, 5000);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("credit_pop", "0");
                editor.commit();
                dialog.dismiss();
            }
        });

        // show can throw when the activity's window is no longer valid. The exception is
        // swallowed, and the timer then finds the dialog not showing and grants nothing.
        try {
            dialog.show();
        } catch (Exception e) {
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // isShowing prevents a second grant when the user has already closed the
                    // dialog, since closing it dismisses the dialog.
                    if (!dialog.isShowing()) return;
                    addLeaderboardPoints(uid, 5000);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("credit_pop", "0");
                    editor.commit();
                    dialog.dismiss();
                } catch (Exception e) {}
            }
        }, creditPopupDelayMs);
    }

    @Override
    public int getVariableId () {
        // binding variable id of the view model
        return 8;
    }

    /**
     * Creates or reuses the activity-scoped MainPresenter and keeps it in viewModel, which every
     * method here depends on.
     */
    @Override
    public MainPresenter createViewModel () {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainPresenter.class);
        return viewModel;
    }
}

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

import androidx.core.app.l_2;
import androidx.lifecycle.x;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.m_2;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.n;
import com.google.firebase.functions.g_2;
import com.google.firebase.functions.o;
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
import com.smarteist.autoimageslider.f_2;

import d.d.a.c.j.d_2;
import d.d.a.c.j.e_2;
import d.d.a.c.j.h_2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import l.r;
import l.s;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends BaseActivity<FeedBaseBinding, MainPresenter> implements MainView, e.c.f.b_2 {

    private static int thankYouDelayMs = 3000;
    private static int creditPopupDelayMs = 4000;
    AuthApi apiService;
    OfferBanner selectedOffer;

    @Inject
    e.c.c_2<b.k.a.d_2> androidInjector;
    @Inject
    ViewModelFactory viewModelFactory;

    private BottomNavigationView bottomNavigation;
    private OfferBannerAdapter offerAdapter;
    private OfferBannerAdapter popularAdapter;
    private OfferBannerAdapter latestOfferAdapter;
    private OfferBannerAdapter userOfferAdapter;
    private TopicAdapter instaAdapter;
    private FeedBaseBinding binding;
    private MainPresenter viewModel;
    private List<OfferBanner> offers = new ArrayList<>();
    private List<OfferBanner> latestOffers = new ArrayList<>();
    private List<OfferBanner> popularOffers = new ArrayList<>();
    private List<OfferBanner> userOffers = new ArrayList<>();

    private List<OfferItem> instaFeeds = new ArrayList<>();
    private List<OfferItem> instaFeedsSecond = new ArrayList<>();
    private n firestore;
    private g_2 functions;
    private FirebaseAnalytics analytics;
    String language;
    private com.google.android.gms.location.b_2 locationClient;
    public String appVersionName;
    boolean backPressedOnce = false;
    private int gridSpanCount = 2;
    private Boolean hideContinueButton = false;

    public static Intent createIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    private h_2<String> fetchInstaFeed() {
        functions = g_2.b();
        Map<String, Object> data = new HashMap<>();
        String hashtag = "saathealth101";
        data.put("hashtag", hashtag);
        return functions.a("getFeedContent").a(data).a(new d.d.a.c.j.a_2<o, String>() {
            @Override
            public String a(h_2<o> task) throws JSONException {
                String result = task.b().a().toString();
                JSONArray resultArray = new JSONArray(result);

                Log.d("resultArray_insta:", "" + resultArray);
                Log.d("TOTAL_FEEDS1:", "" + resultArray.length());
                Log.d("JSON Array Result", "" + resultArray.getJSONObject(0).optString("_imageUrl"));
                String firstFeedImageUrl = resultArray.getJSONObject(0).optString("_imageUrl");
                String secondFeedImageUrl = resultArray.getJSONObject(1).optString("_imageUrl");

                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("IMAGE_URL", firstFeedImageUrl);
                editor.putString("IMAGE_URL2", secondFeedImageUrl);
                editor.commit();
                onInstaFeedLoaded(firstFeedImageUrl, secondFeedImageUrl);
                return result;
            }
        });
    }

        private void onInstaFeedLoaded(String feed1ImgUrl, String feed2ImgUrl) {
        }

        private void checkWelcomePopup () {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String sharedPreferencesSaved = sharedPreferences.getString("IMAGE_URL", "YourName");
            String sharedPreferencesSaved2 = sharedPreferences.getString("IMAGE_URL2", "YourName");

            Log.d("sharedPreferencesSaved:", "" + sharedPreferencesSaved);
            String welcome_pop = sharedPreferences.getString("welcome_pop", "1");
            String credit_pop = sharedPreferences.getString("credit_pop", "1");

            Log.d("sharedPreferencesSaved:", "WELCOMEEEE:" + welcome_pop);

            if (welcome_pop.equalsIgnoreCase("1")) {
                if (!credit_pop.equalsIgnoreCase("1")) {

                    showWelcomePopup(MainActivity.this, "First Custom Dialog");
                }
            } else {
                checkLocationSettings(this);

                if (viewModel.isLoggedIn()) {
                    requestLocationPermission();
                }
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("welcome_pop", "0");
            editor.commit();
        }

        private void setupViews () {
            bottomNavigation = binding.bottomNavigationBar.navigationView;
            bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.c_2() {
                @Override
                public boolean a(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.navigation_ask_us:
                            if (!viewModel.isLoggedIn()) {
                                hidePopup();
                            } else {
                                Bundle b = new Bundle();
                                b.putString("Saathealth", "");
                                analytics.a("ask_us", b);
                                startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                            }
                            return true;
                        case R.id.navigation_dashboard:
                            break;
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
                                analytics.a("profile_tab", b);
                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                            }
                            return true;
                        default:
                            return false;
                    }
                    return true;
                }
            });
            binding.imageLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!viewModel.isLoggedIn()) {
                        hidePopup();
                    } else {
                        Bundle b = new Bundle();
                        b.putString("Jagruti", "");
                        analytics.a("dashboard_share", b);
                        l_2 shareIntentBuilder = l_2.a(MainActivity.this);
                        shareIntentBuilder.a("text/plain");
                        shareIntentBuilder.a((CharSequence) "Jagruti");
                        shareIntentBuilder.b(getString(R.string.share_app_text) + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName());
                        shareIntentBuilder.c();
                    }
                }
            });


            binding.imageTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            binding.labelTwo.setText(viewModel.getUser().getUserName());

            offerAdapter = new OfferBannerAdapter(offers, getApplicationContext(), viewModel);
            latestOfferAdapter = new OfferBannerAdapter(latestOffers, getApplicationContext(), viewModel);
            popularAdapter = new OfferBannerAdapter(popularOffers, getApplicationContext(), viewModel);
            userOfferAdapter = new OfferBannerAdapter(userOffers, getApplicationContext(), viewModel);
            firestore = n.f();

            h_2<b0> videosTask = firestore.a("offer_banner_timer_config").a();
            videosTask.a(new e_2<b0>() {
                @Override
                public void a(b0 queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.i_2 doc = queryDocumentSnapshots.a().get(0);
                    boolean enableScroll = true;
                    if (doc.b("enable_scroll") != null) {
                        enableScroll = doc.b("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.c("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.c("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.c("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.c("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderVideo.setSliderAdapter(offerAdapter);
                        binding.sliderVideo.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderVideo.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderVideo.setAutoCycleDirection(0);
                        binding.sliderVideo.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderVideo.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderVideo.setScrollTimeInSec((int) scrollTimeInSec);
                        binding.sliderVideo.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderVideo.a();
                    } else {
                        binding.sliderVideo.setSliderAdapter(offerAdapter);
                        binding.sliderVideo.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderVideo.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderVideo.setAutoCycleDirection(0);
                        binding.sliderVideo.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderVideo.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderVideo.setAutoCycle(false);
                    }
                }
            });

            videosTask.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            h_2<b0> videosTask2 = firestore.a("offer_banner_timer_config").a();
            videosTask2.a(new e_2<b0>() {
                @Override
                public void a(b0 queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.i_2 doc = queryDocumentSnapshots.a().get(0);
                    boolean enableScroll = true;
                    if (doc.b("enable_scroll") != null) {
                        enableScroll = doc.b("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.c("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.c("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.c("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.c("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderQuiz.setSliderAdapter(latestOfferAdapter);
                        binding.sliderQuiz.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderQuiz.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderQuiz.setAutoCycleDirection(0);
                        binding.sliderQuiz.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderQuiz.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderQuiz.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderQuiz.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderQuiz.a();
                    } else {
                        binding.sliderQuiz.setSliderAdapter(latestOfferAdapter);
                        binding.sliderQuiz.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderQuiz.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderQuiz.setAutoCycleDirection(0);
                        binding.sliderQuiz.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderQuiz.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderQuiz.setAutoCycle(false);
                    }
                }
            });

            videosTask2.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            h_2<b0> videosTask3 = firestore.a("offer_banner_timer_config").a();
            videosTask3.a(new e_2<b0>() {
                @Override
                public void a(b0 queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.i_2 doc = queryDocumentSnapshots.a().get(0);
                    boolean enableScroll = true;
                    if (doc.b("enable_scroll") != null) {
                        enableScroll = doc.b("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.c("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.c("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.c("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.c("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderBanner.setSliderAdapter(popularAdapter);
                        binding.sliderBanner.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderBanner.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderBanner.setAutoCycleDirection(0);
                        binding.sliderBanner.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderBanner.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderBanner.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderBanner.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderBanner.a();
                    } else {
                        binding.sliderBanner.setSliderAdapter(popularAdapter);
                        binding.sliderBanner.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderBanner.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderBanner.setAutoCycleDirection(0);
                        binding.sliderBanner.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderBanner.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderBanner.setAutoCycle(false);
                    }
                }
            });

            videosTask3.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });

            h_2<b0> videosTask4 = firestore.a("offer_banner_timer_config").a();
            videosTask4.a(new e_2<b0>() {
                @Override
                public void a(b0 queryDocumentSnapshots) {
                    if (queryDocumentSnapshots.isEmpty()) return;
                    com.google.firebase.firestore.i_2 doc = queryDocumentSnapshots.a().get(0);
                    boolean enableScroll = true;
                    if (doc.b("enable_scroll") != null) {
                        enableScroll = doc.b("enable_scroll");
                    }
                    if (enableScroll) {
                        long scrollTimeInSec = 8;
                        if (doc.c("scroll_time_in_sec") != null) {
                            scrollTimeInSec = doc.c("scroll_time_in_sec");
                        }
                        int sliderAnimationDurationInMs = 5000;
                        if (doc.c("slider_animation_duration") != null) {
                            sliderAnimationDurationInMs = (int) (long) doc.c("slider_animation_duration");
                        }
                        Log.d("&&&&", "onSuccess: " + sliderAnimationDurationInMs);
                        binding.sliderShare.setSliderAdapter(userOfferAdapter);
                        binding.sliderShare.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderShare.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderShare.setAutoCycleDirection(0);
                        binding.sliderShare.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderShare.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderShare.setScrollTimeInSec((int) scrollTimeInSec); //set scroll delay in seconds :
                        binding.sliderShare.setSliderAnimationDuration(sliderAnimationDurationInMs);
                        binding.sliderShare.a();
                    } else {
                        binding.sliderShare.setSliderAdapter(userOfferAdapter);
                        binding.sliderShare.setIndicatorAnimation(com.smarteist.autoimageslider.b_2.WORM);
                        binding.sliderShare.setSliderTransformAnimation(f_2.SIMPLETRANSFORMATION);
                        binding.sliderShare.setAutoCycleDirection(0);
                        binding.sliderShare.setIndicatorSelectedColor(Color.WHITE);
                        binding.sliderShare.setIndicatorUnselectedColor(Color.GRAY);
                        binding.sliderShare.setAutoCycle(false);
                    }
                }
            });

            videosTask4.a(new d_2() {
                @Override
                public void a(Exception e) {
                    Log.d("@@@@", "onFailure: fetch configs" + e.getMessage());
                }
            });


        instaAdapter = new TopicAdapter(instaFeeds, getApplicationContext(), "insta");
        TopicAdapter instaAdapter2 = new TopicAdapter(instaFeedsSecond, getApplicationContext(),"insta");
        GridLayoutManager mGrid = new GridLayoutManager(getApplicationContext(), gridSpanCount);
        binding.instafeedRecycler.setLayoutManager(mGrid);
        binding.instafeedRecycler.setAdapter(instaAdapter);

        if (isNetworkAvailable()) {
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
                initBinding();
            }
        } else {
            showConnectionError(MainActivity.this, "First Custom Dialog");
        }
    }

    private void checkLocationSettings (Context context){
        com.google.android.gms.common.api.f_2.a_2 builder = new com.google.android.gms.common.api.f_2.a_2(context);
        builder.a(com.google.android.gms.location.f_2.c);
        com.google.android.gms.common.api.f_2 client = builder.a();
        client.c();

        LocationRequest mLocationRequest = LocationRequest.h();
        // 100: high accuracy priority
        mLocationRequest.g(100);
        mLocationRequest.c(10000L);
        mLocationRequest.b(5000L);
        com.google.android.gms.location.g_2.a_2 builderSettings = new com.google.android.gms.location.g_2.a_2();
        builderSettings.a(mLocationRequest);

        builderSettings.a(true);

        com.google.android.gms.location.f_2.d.a(client, builderSettings.a()).a(new m_2<com.google.android.gms.location.h_2>() {

            @Override
            public void a(com.google.android.gms.location.h_2 result) {
                final Status status = result.e();
                switch (status.g()) {
                    case 0: // settings satisfied
                        Log.i("LOCATION", "All location settings are satisfied.");
                        break;
                    case 6: // resolution required
                        Log.i("LOCATION", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");

                        try {
                            // Show the resolution dialog
                            status.a(MainActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("LOCATION", "PendingIntent unable to execute request.");
                        }
                        break;
                    case 8502: // settings change unavailable
                        Log.i("LOCATION", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    private void setLocale (String languageName){
        Locale myLocale = new Locale(languageName);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.setLocale(myLocale);
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    public void initBinding () {
        Calendar startCalender = Calendar.getInstance();

        startCalender.set(Calendar.HOUR_OF_DAY, 0);
        startCalender.set(Calendar.MINUTE, 0);
        startCalender.set(Calendar.SECOND, 0);

        String uid = viewModel.getUser().getUid();
        Map<String, Object> data = new HashMap<>();
        data.put("uid", uid);
        data.put("date", startCalender.getTime().toString());
        data.put("count", 1);

        com.google.firebase.firestore.c_2 activityRef = firestore.a("activeUser");
        h_2<b0> videosTask = activityRef
                .b("date", startCalender.getTime().toString())
                .b("uid", uid)
                .a(1L)
                .a();

        videosTask.a(new e_2<b0>() {
            @Override
            public void a(b0 queryDocumentSnapshots) {
                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No activity found");
                    activityRef.c().a((Object) data);
                    return;
                }
                com.google.firebase.firestore.i_2 doc = queryDocumentSnapshots.a().get(0);
                long count = 0;
                if (doc.c("count") != null) {
                    count = doc.c("count");
                }
                doc.f().a("count", count + 1);
            }
        });
        videosTask.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    public void checkAppVersion () {
        Log.d("&&&&", "Testingg_1");
        String userId = viewModel.userId;
        SharedPreferences prefs = getSharedPreferences("app_version_update", MODE_PRIVATE);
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
        if (savedAppVersion != null && Float.parseFloat(savedAppVersion) == Float.parseFloat(appVersionName)) {
            Log.d("&&&&", "Testingg_3");
            Log.d("&&&&", "checkAndUpdateCurrentAppVersion: version already saved and updated " + appVersionName + "  " + savedAppVersion);
            viewModel.recordPopupQuestionAnswered();
            return;
        }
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
        h_2<com.google.firebase.firestore.i_2> userTask = this.firestore.a("users").b(userId).b();
        userTask.a(new e_2<com.google.firebase.firestore.i_2>() {
            @Override
            public void a(com.google.firebase.firestore.i_2 documentSnapshot) {
                if (documentSnapshot.a()) {
                    Object appVersionDetail = documentSnapshot.b().get("app");
                    if (appVersionDetail == null) {
                        Bundle b = new Bundle();
                        b.putString("Saathealth", "");
                        analytics.a("new_points", b);
                        SharedPreferences.Editor editor = getSharedPreferences("app_version_update", MODE_PRIVATE).edit();
                        editor.putString(userId + "version", appVersionName);
                        editor.putBoolean(userId + "isChecked", true);
                        editor.apply();
                        viewModel.saveAppVersion(appVersionName, viewModel.getUser().getUid(), getString(R.string.for_register));
                        Log.d("&&&", "onSuccess: new user updated version");
                        return;
                    }
                    String savedVersion = ((Map) appVersionDetail).get("ver").toString();
                    if (Float.parseFloat(appVersionName) > Float.parseFloat(savedVersion)) {
                        Bundle b = new Bundle();
                        b.putString("Saathealth", "");
                        analytics.a("update_points", b);
                        SharedPreferences.Editor editor = getSharedPreferences("app_version_update", MODE_PRIVATE).edit();
                        editor.putString(userId + "version", appVersionName);
                        editor.putBoolean(userId + "isChecked", true);
                        editor.apply();
                        viewModel.saveAppVersion(appVersionName, viewModel.getUser().getUid(), getString(R.string.for_updating));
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
                Log.d("&&&&", "onSuccess: user doc not found");
            }

        });
        userTask.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("&&&&", "onFailure: " + e.getMessage());
            }
        });
    }

    public void requestLocationPermission () {
        if (b.h.e.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (androidx.core.app.a_2.a(this,
                    Manifest.permission.ACCESS_COARSE_LOCATION)) {
                new AlertDialog.Builder(this).setTitle("Require location permission").setMessage("You need to allow location permission for better user experience.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog,int which){
                        androidx.core.app.a_2.a(MainActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick (DialogInterface dialog,int which){
                        dialog.dismiss();
                    }
                }).create().show();
            } else {
                /*No explanation needed so directly request the permission*/
                androidx.core.app.a_2.a(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
            }
        } else {
            locationClient.i().a(this, new e_2<Location>() {
                @Override
                public void a (Location location){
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

    public boolean isDeviceSaved () {
        SharedPreferences prefs = getSharedPreferences("Device_detect", MODE_PRIVATE);
        return prefs.getBoolean("isSaved", false);
    }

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

    @Override
    public void onDialogShown (String tag){
        b.k.a.i_2 supportFragmentManager = getSupportFragmentManager();
        b.k.a.d_2 fragmentByTag = supportFragmentManager.a(tag);
        if (fragmentByTag != null) {
            b.k.a.p supportFragmentTransaction = supportFragmentManager.a();
            supportFragmentTransaction.e();
            supportFragmentTransaction.a(R.anim.slide_left, R.anim.slide_right);
            supportFragmentTransaction.c(fragmentByTag);
            supportFragmentTransaction.c();
        }
    }

    @Override
    public e.c.b_2<b.k.a.d_2> j () {
        return androidInjector;
    }

    public void updateUserToken (String token){
        if (viewModel.isLoggedIn()) {
            viewModel.saveToken(token);
        }
    }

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

    @Override
    protected void onRestart () {
        super.onRestart();
        if (viewModel.isLoggedIn()) {
            refreshLeaderboard();
            binding.labelTwo.setText(viewModel.getUser().getUserName());
            Log.d("RECHECKEED", "onRestart:" + viewModel.getUser().getUserName());
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String sharedPreferencesSaved = sharedPreferences.getString("RATE_US", "YourName");
            Log.d("sharedPreferencesSaved:", "" + sharedPreferencesSaved);
            if (sharedPreferencesSaved.equalsIgnoreCase("rateus")) {
                showRateUsDialog(MainActivity.this, "First Custom Dialog");
            }
        }
    }

    @Override
    protected void onResumeFragments () {
        super.onResumeFragments();
        binding.bottomNavigationBar.navigationView.setSelectedItemId(R.id.navigation_dashboard);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = getBinding();
        viewModel.attachView(this);

        firestore = n.f();
        subscribeNewVideoTopic();

        if (!viewModel.isLoggedIn()) {
            openLogin();
        }

        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userLang", 0);
        language = sharedPreferences.getString("lang", "हिन्दी");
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

        locationClient = com.google.android.gms.location.f_2.a(this);


        s.b_2 builder = new s.b_2();
        builder.a("https://functions.example/");
        builder.a(l.v.a.a_2.a());
        apiService = builder.a().a(AuthApi.class);

        SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
        String authToken = prefs.getString("authToken", "");

        if (authToken.equals("")) {
            apiService.anonLogin().a(new l.d_2<d.d.f.o>() {
                @Override
                public void a(l.b_2<d.d.f.o> call, Throwable t) {
                    Log.e("token error", t.getMessage());
                }

                @Override
                public void a(l.b_2<d.d.f.o> call, r<d.d.f.o> response) {
                    String token = response.a().a("token").g();
                    String uid = response.a().a("uid").g();
                    SharedPreferences prefs = getSharedPreferences("userInfo", MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("authToken", token);
                    editor.putString("uid", uid);
                    editor.apply();
                }
            });
        }

        FirebaseInstanceId.k().b().a(this, new e_2<com.google.firebase.iid.a_2>() {
            @Override
            public void a (com.google.firebase.iid.a_2 instanceIdResult){
                String newToken = instanceIdResult.a();
                Log.e("newToken", newToken);
                SharedPreferences prefs = getSharedPreferences("x-authtoken", MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("authToken", newToken);
                editor.apply();
                in.netcore.smartechfcm.a_2.b(getApplicationContext(), newToken);
                updateUserToken(newToken);
            }
        });

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        analytics.a("dashboard_open", bundle);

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

        setupViews();


    }

    @Override
    public void onRequestPermissionsResult ( int requestCode, String[] permissions,
                                              int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if ((b.h.e.a_2.a(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) && grantResults.length > 0 && grantResults[0] == getPackageManager().PERMISSION_GRANTED) {
                locationClient.i().a(this, new e_2<Location>() {
                    @Override
                    public void a (Location location){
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

    public void openLogin () {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void openQuiz () {
        startActivity(QuizActivity.createIntent(this));
    }

    public void refreshLeaderboard () {
        final String uid = viewModel.getUser().getUid();
        final String uname = viewModel.getUser().getUserName();
        final String phoneNumber = viewModel.getUser().getPhone();

        analytics.a(uid);
        h_2<com.google.firebase.firestore.i_2> refresh = firestore.a("leaderBoard").b(uid).b();
        refresh.a(new e_2<com.google.firebase.firestore.i_2>() {
            @Override
            public void a (final com.google.firebase.firestore.i_2 documentSnapshot){

                Calendar calendar = Calendar.getInstance();
                if (documentSnapshot.a()) {
                    if (documentSnapshot.a("uid") == null) {
                        Map<String, Object> userMap = new HashMap<>();
                        userMap.put("points", Integer.parseInt(documentSnapshot.a("points").toString()));
                        userMap.put("monthPoints", 0);
                        userMap.put("curr-month", calendar.get(Calendar.MONTH));
                        userMap.put("uid", uid);
                        userMap.put("uname", uname);
                        userMap.put("phone", phoneNumber.substring(3));

                        h_2<Void> update = firestore.a("leaderBoard").b(uid).a((Object) userMap);
                        update.a(new e_2<Void>() {
                            @Override
                            public void a (Void aVoid){

                            }
                        });
                        update.a(new d_2() {
                            @Override
                            public void a (Exception e){

                            }
                        });
                    } else {
                        if (documentSnapshot.a("monthPoints") == null) {
                            h_2<Void> resetMonthPoints = firestore.a("leaderBoard").b(uid).a("monthPoints", 0);
                            resetMonthPoints.a(new e_2<Void>() {
                                @Override
                                public void a (Void aVoid){

                                }
                            });
                            resetMonthPoints = firestore.a("leaderBoard").b(uid).a("curr-month", calendar.get(Calendar.MONTH));
                            resetMonthPoints.a(new e_2<Void>() {
                                @Override
                                public void a (Void aVoid){

                                }
                            });
                        } else {
                            int prevMonth = Integer.parseInt(documentSnapshot.a("curr-month").toString());
                            int currentMonth = calendar.get(Calendar.MONTH);
                            if (prevMonth != currentMonth) {
                                h_2<Void> resetMonthPoints = firestore.a("leaderBoard").b(uid).a("monthPoints", 0);
                                resetMonthPoints.a(new e_2<Void>() {
                                    @Override
                                    public void a (Void aVoid){

                                    }
                                });
                                resetMonthPoints = firestore.a("leaderBoard").b(uid).a("curr-month", calendar.get(Calendar.MONTH));
                                resetMonthPoints.a(new e_2<Void>() {
                                    @Override
                                    public void a (Void aVoid){

                                    }
                                });
                            }
                        }
                    }

                    int points = Integer.parseInt(documentSnapshot.a("points").toString());
                    String levelTxt = "";
                    binding.labelOne.setText(String.valueOf(points));
                    levelTxt = getString(R.string.level);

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

                    binding.loadingBar.setProgress(points);

                } else {
                    Map<String, Object> userMap = new HashMap<>();
                    userMap.put("points", 0);
                    userMap.put("monthPoints", 0);
                    userMap.put("curr-month", calendar.get(Calendar.MONTH));
                    userMap.put("uid", uid);
                    userMap.put("uname", uname);
                    userMap.put("phone", phoneNumber.substring(3));

                    h_2<Void> update = firestore.a("leaderBoard").b(uid).a((Object) userMap);
                    update.a(new e_2<Void>() {
                        @Override
                        public void a (Void aVoid){
                            binding.labelOne.setText(String.valueOf(0));
                            String levelTxt = getString(R.string.level);
                            levelTxt = levelTxt + " 1";
                            binding.titleText.setText(levelTxt);
                            binding.loadingBar.setMax(5500);
                            binding.loadingBar.setProgress(0);
                        }
                    });
                    update.a(new d_2() {
                        @Override
                        public void a (Exception e){
                            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
        refresh.a(new d_2() {
            @Override
            public void a (Exception e){

            }
        });
    }

    private void loadOffers () {
        offerAdapter.notifyDataSetChanged();
        h_2<b0> videosTask = viewModel.latestOffersQuery().a();
        videosTask.a(new e_2<b0>() {
            @Override
            public void a(b0 queryDocumentSnapshots) {

                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                }
                Boolean hindi = false, guj = false;
                if (language.equals("हिन्दी")) {
                    hindi = false;
                } else if (language.equals("ગુજરાતી")) {
                    guj = true;
                }
                offers.clear();
                for (com.google.firebase.firestore.i_2 doc : queryDocumentSnapshots.a()) {

                    Map<String, Object> data = doc.b();
                    // skip offers not enabled for the selected language
                    if (data.get("guj") == null && data.get("hindi") == null ||
                            (guj ? (data.get("guj") == null || !Boolean.parseBoolean(data.get("guj").toString()))
                                    : (data.get("hindi") == null || !Boolean.parseBoolean(data.get("hindi").toString())))) {
                        continue;
                    }
                    m.a.a_2.a(data.toString());

                    long vC = 0, amt = 10;

                    if (doc.c("vC") != null) {
                        vC = doc.c("vC");
                    }
                    if (doc.c("amt") != null) {
                        amt = doc.c("amt");
                    }
                    OfferBanner offer = new OfferBanner(doc.d(),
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
                    offerAdapter.notifyDataSetChanged();
                }
            }
        });
        videosTask.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("@@@@", "onFailure: " + e.getMessage());
            }
        });
    }

    private void loadLatestOffers () {
        latestOffers.clear();
        latestOfferAdapter.notifyDataSetChanged();
        h_2<b0> videosTask = viewModel.latestVideosQuery().a();
        videosTask.a(new e_2<b0>() {
            @Override
            public void a(b0 queryDocumentSnapshots) {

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
                for (com.google.firebase.firestore.i_2 doc : queryDocumentSnapshots.a()) {

                    Map<String, Object> data = doc.b();
                    m.a.a_2.a(data.toString());
                    if (data.get(titlePostText) == null) {
                        continue;
                    }

                    String Title = data.get(titlePostText).toString();

                    if (Title.equals("")) {
                        continue;
                    }
                    long vC = 0, amt = 10;

                    if (doc.c("vC") != null) {
                        vC = doc.c("vC");
                    }
                    if (doc.c("amt") != null) {
                        amt = doc.c("amt");
                    }

                    Log.e("VC", Long.toString(vC));
                    Log.e("amt", Long.toString(amt));
                    Log.e("Latestiid", doc.d());
                    OfferBanner offer = new OfferBanner(doc.d(),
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
        videosTask.a(new d_2() {
            @Override
            public void a(Exception e) {
                Log.d("latestF", e.getMessage());
                Log.d("@@@@&&", "onFailure: " + e.getMessage());
            }
        });
    }

    private void loadPopularOffers () {
        popularOffers.clear();
        popularAdapter.notifyDataSetChanged();
        h_2<b0> videosTask = viewModel.mostViewedVideosQuery().a();
        videosTask.a(new e_2<b0>() {
            @Override
            public void a(b0 queryDocumentSnapshots) {

                if (queryDocumentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                }

                for (com.google.firebase.firestore.i_2 doc : queryDocumentSnapshots.a()) {

                    Map<String, Object> data = doc.b();
                    m.a.a_2.a(data.toString());

                    long vC = 0, amt = 10;
                    if (doc.c("vC") != null) {
                        vC = doc.c("vC");
                    }
                    if (doc.c("amt") != null) {
                        amt = doc.c("amt");
                    }

                    Log.e("VC", Long.toString(vC));
                    Log.e("amt", Long.toString(amt));
                    Log.e("Populariid", doc.d());
                    OfferBanner offer = new OfferBanner(doc.d(),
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
        videosTask.a(new d_2() {
            @Override
            public void a(Exception e) {

                Log.d("popularF", e.getMessage());
                Log.d("@@@@&&", "onFailure: " + e.getMessage());
            }
        });
    }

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
        apiService.mostWatchedVideos(authToken).a(new l.d_2<d.d.f.i_2>() {
            @Override
            public void a(l.b_2<d.d.f.i_2> call, Throwable t) {
                System.out.println("Fail");
                System.out.println(t);
                Toast.makeText(MainActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void a(l.b_2<d.d.f.i_2> call, r<d.d.f.i_2> response) {
                if (response.a() != null) {
                    for (int i = 0; i < response.a().size(); i++) {

                        d.d.f.o d = response.a().get(i).e();

                        String postId = d.a("_id").g();

                        String title = d.a("oTtl") != null ? d.a("oTtl").g() : "";
                        String desc = d.a("desc") != null ? d.a("desc").g() : "";
                        String imgUrl = "";
                        imgUrl = d.a("thmb") != null ? d.a("thmb").g() : (
                                d.a("web_thumb") != null ? d.a("web_thumb").g() : "");
                        Uri imgUri = Uri.parse(imgUrl);
                        Uri imgUriLarge = Uri.parse(d.a("thmbP") != null ? d.a("thmbP").g() : "");
                        String offerType = d.a("ofrT") != null ? d.a("ofrT").g() : "";
                        String phoneNumber = d.a("phn") != null ? d.a("phn").g() : "";
                        String offerDetail = d.a("refId") != null ? d.a("refId").g() : "";
                        String refUrl = d.a("url") != null ? d.a("url").g() : "";
                        String refTtl = d.a("refTtl") != null ? d.a("refTtl").g() : "";
                        String refVal = d.a("refVal") != null ? d.a("refVal").g() : "";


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

    public void showOfferDialog () {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.offer_detail_alert_layout);


        ImageView bannerImage = dialog.findViewById(R.id.offer_banner_image);
        Button continueButton = dialog.findViewById(R.id.continue_button);
        Button cancel = dialog.findViewById(R.id.can_btn);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        binding.progressBar.a();

        if (hideContinueButton) {
            continueButton.setVisibility(View.GONE);
        }

        if (selectedOffer.getOfferImageUri() != null) {
            d.b.a.c_2.e(getApplicationContext()).a(selectedOffer.getOfferImageUriDetail()).a(new d.b.a.r.f_2().a(1080,720)).a(bannerImage);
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
                analytics.a("offer_cancel_1", b);
                dialog.dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v){
                Bundle b = new Bundle();
                b.putString("Saathealth", "");
                analytics.a("offer_confirm_1", b);
                dialog.dismiss();
                binding.progressBar.b();
                viewModel.confirmOffer(selectedOffer.getOfferId());
            }
        });

        dialog.show();
    }

    public void subscribeNewVideoTopic () {
        FirebaseMessaging.a().a("NewVideo").a(new d.d.a.c.j.c_2<Void>() {
            @Override
            public void a(h_2<Void> task) {
                if (!task.e()) {
                    Log.d("####", "onComplete: subscription to NewVideo topic failed");
                }
                Log.d("####", "onComplete: subscription to NewVideo topic success");
            }
        });

    }

    public void showDashboardPreview(final Activity context) {
            Bundle b = new Bundle();
            b.putString("Saathealth", "");
            analytics.a("dashboard_preview_click", b);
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
                    analytics.a("dashboard_preview_login", b);
                    openLogin();
                }
            });
            dialog.show();
        }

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
                analytics.a("app_updated", b);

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
                analytics.a("app_update_later", b);
            }
        });
        dialog.show();
    }

    public void showQuestionPopup(final Activity context, final String quizId, String ques, String que1, String que2, final String title, final String thumb) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.question_popup_layout);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button continueButton = dialog.findViewById(R.id.continue_button);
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
                analytics.a("daily_quiz", b);
                binding.progressBar.b();
                viewModel.checkQuiz(quizId, title, thumb);

            }
        });
        dialog.show();
    }

    @Override
    public void showUser(OfferBanner offer){
        binding.progressBar.b();
        selectedOffer = offer;
        viewModel.checkOfferRedeemed(offer.getOfferId());
    }

    @Override
    public void showOfferConfirmed(Boolean offerConfirmed){
        hideContinueButton = offerConfirmed;
        showOfferDialog();
    }

    public void saveDeviceLocation(Double lat, Double lon){
        if(isDeviceSaved()) {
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

            SharedPreferences prefs = getSharedPreferences("Device_detect", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("device_id", androidId);
            editor.apply();

        }
    }

    public void addLeaderboardPoints(String uid, final int totalPoints){
        firestore.a("leaderBoard").b(uid).b().a(new e_2<com.google.firebase.firestore.i_2>() {
            @Override
            public void a(com.google.firebase.firestore.i_2 documentSnapshot) {
                if(documentSnapshot.a()){
                    Calendar calendar = Calendar.getInstance();
                    int points = Integer.parseInt(documentSnapshot.a("points").toString());
                    int monthPoints = 0;
                    if(documentSnapshot.a("monthPoints") == null || Integer.parseInt(documentSnapshot.a("curr-month").toString()) != calendar.get(Calendar.MONTH)){

                    }else {
                        monthPoints = Integer.parseInt(documentSnapshot.a("monthPoints").toString());
                    }
                    int pointsEarned = totalPoints;
                    h_2<Void> update = firestore.a("leaderBoard").b(uid).a("points", (points + pointsEarned));
                    update.a(new e_2<Void>() {
                        @Override
                        public void a(Void aVoid) {
                            refreshLeaderboard();

                        }
                    });
                    update.a(new d_2() {
                        @Override
                        public void a(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    h_2<Void> updateMonthPoints = firestore.a("leaderBoard").b(uid).a("monthPoints", (monthPoints + pointsEarned));
                    updateMonthPoints.a(new e_2<Void>() {
                        @Override
                        public void a(Void aVoid) {

                        }
                    });
                    updateMonthPoints.a(new d_2() {
                        @Override
                        public void a(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });

                    h_2<Void> currMonthUpdate = firestore.a("leaderBoard").b(uid).a("curr-month", calendar.get(Calendar.MONTH));
                    currMonthUpdate.a(new e_2<Void>() {
                        @Override
                        public void a(Void aVoid) {

                        }
                    });
                    currMonthUpdate.a(new d_2() {
                        @Override
                        public void a(Exception e) {
                            Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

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

    @Override
    public void showQuiz(String title, String status, boolean isPlayed, int quiz, String postTitl, String postThumb) {
        binding.progressBar.a();
        Intent i = new Intent(this, QuizQuestionActivity.class);
        i.putExtra("questionID",title);
        i.putExtra("isPlayed",isPlayed);
        i.putExtra("questionPlayed",quiz);
        i.putExtra("title",status);
        i.putExtra("thumb",postTitl);
        i.putExtra("isFromPopup",postThumb);
        startActivityForResult(i, 2);
    }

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
                analytics.a("Rated", b);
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
                analytics.a("Rate_later", b);
            }
        });
        dialog.show();
    }

    @Override
    public void hidePopup() {
        showDashboardPreview(MainActivity.this);
    }

    @Override
    public void showPopupQuestion(String quiz, String status, String totalPoints, String quizTitle, String ques, String optionAVal){
        showQuestionPopup(MainActivity.this,quiz,status,totalPoints,quizTitle,ques,optionAVal);
    }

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

    @Override
    public void refreshOffers() {
        binding.progressBar.a();
        showThankYou(this, getString(R.string.Thankyou_for)+"\n"+selectedOffer.getOfferTitle());
    }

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
    @Override
    public void showVersionUpdated(String msg){
        refreshLeaderboard();

        final String uid = viewModel.getUser().getUid();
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

        try {
            dialog.show();
        } catch (Exception e) {
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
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

    @Override
    public MainPresenter createViewModel () {
        viewModel = x.a(this, viewModelFactory).a(MainPresenter.class);
        return viewModel;
    }
}

/*
 * Builds the video tab screen: a horizontal row of topics, five topic sliders of videos and a play
 * button for the video of the week, all filled from Cloud Firestore, plus a bottom navigation bar
 * that leads to other screens. onCreate reads the saved language, then setupViews creates each
 * adapter over its list field and, only when a network is connected, starts the seven loaders.
 * Each loader's asynchronous success handler clears or fills its list and notifies the matching
 * adapter. loadWeekVideos also stores the newest video's details, which the play button's click
 * handler reads later. When offline, a non-cancelable dialog retries the same loads on close, and
 * back navigation always ends by launching MainActivity as a fresh task.
 */
package com.valdador.jagruti.ui.videos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.auth.api.AuthApi;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.offer.OfferItem;
import com.valdador.jagruti.offer.OfferLink;
import com.valdador.jagruti.databinding.VideosBaseBinding;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.adapters.TopicAdapter;
import com.valdador.jagruti.ui.videos.adapters.VideoCardAdapter;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderAnimations;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Binds the activity_video_main layout through BaseActivity, implements VideoListMarker, and acts
 * as the Dagger host that supplies injectors to its fragments.
 */
public class VideoMainActivity extends BaseActivity<VideosBaseBinding, VideoViewModel> implements VideoListMarker, dagger.android.support.HasSupportFragmentInjector {
    public static final String TAG = VideoMainActivity.class.getSimpleName();

    /**
     * createViewModel passes this factory to ViewModelProviders to build VideoViewModel.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Returned from supportFragmentInjector, so fragments attached to this activity get their
     * dependencies from Dagger.
     */
    @Inject
    dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> fragmentStack;

    private VideosBaseBinding binding;
    private VideoViewModel viewModel;
    private FirebaseAnalytics analytics;
    private List<OfferLink> banners = new ArrayList<>();
    /**
     * Data for the topics row; loadTopics appends to it and topicAdapter displays it.
     */
    private List<OfferItem> topics = new ArrayList<>();

    /**
     * One list per slider. Each is handed to its VideoBannerAdapter in setupViews, and its loader
     * clears it, adds up to three videos plus a trailing show-more tile, then notifies that
     * adapter. weekVideos instead receives every document whose vom flag is true.
     */
    private List<OfferBanner> covidVideos = new ArrayList<>();
    private List<OfferBanner> healthVideos = new ArrayList<>();
    private List<OfferBanner> learningVideos = new ArrayList<>();
    private List<OfferBanner> nutritionVideos = new ArrayList<>();
    private List<OfferBanner> parentingVideos = new ArrayList<>();
    private List<OfferBanner> weekVideos = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /**
     * Language label read from the userLang preferences; the topic loaders compare it with two
     * fixed labels to choose which title field a video must fill before it is shown.
     */
    String language;

    private VideoCardAdapter bannerAdapter;

    private VideoBannerAdapter weekAdapter;
    private VideoBannerAdapter covidAdapter;
    private VideoBannerAdapter healthAdapter;
    private VideoBannerAdapter learningAdapter;
    private VideoBannerAdapter nutritionAdapter;
    private VideoBannerAdapter parentingAdapter;

    private BottomNavigationView bottomNav;
    private FirebaseFirestore firestore;
    /**
     * Details of the newest week video, set in loadWeekVideos and packed into the player intent by
     * the play button. They stay null until a week query succeeds with at least one document.
     */
    private String videoId;
    private String videoUrl;
    private String videoName;
    private String videoThumb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_main;
    }

    // data-binding variable id
    @Override
    public int getVariableId() {
        return 8;
    }

    /**
     * Binding, view model, Firestore, analytics and language must all be set before setupViews,
     * because setupViews and the loaders it starts read each of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        // viewModel is only assigned in createViewModel; that must have run before this line or
        // the call throws.
        viewModel.setTarget(this);
        // Builds a Retrofit client with Gson conversion for the cloud functions host and creates
        // an AuthApi from it; the instance is local to onCreate.
        Retrofit.Builder retrofit = new Retrofit.Builder();
        retrofit.baseUrl("https://cloud-functions.example/");
        retrofit.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        Retrofit build = retrofit.build();
        AuthApi authApi = build.create(AuthApi.class);

        // Access a Cloud Firestore instance from your Activity
        firestore = FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);


        // Mode 0 is Context.MODE_PRIVATE. When nothing has been saved under "lang", the default
        // label is used, which the loaders treat like the first language and match against the
        // "titl" field.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("userLang", 0);
        language = pref.getString("lang", "हिन्दी");

        // Must come after language and firestore are set, since the loaders it may start read
        // both.
        setupViews();
        // Logs a video_tab event each time the activity is created, including after recreation.
        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        analytics.logEvent("video_tab", bundle);

        // Opens the player with the week video chosen by loadWeekVideos; the topic is passed empty
        // and related is set to "relatedQuiz" for VideoPlayerActivity to read.
        binding.playVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("Saathealth", "");
                analytics.logEvent("video_of_the_week", bundle);
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                final Bundle mBundle = new Bundle();
                mBundle.putString("videoTopic", "");
                mBundle.putString("url", videoUrl);
                mBundle.putString("videoId", videoId);
                mBundle.putString("videoName", videoName);
                mBundle.putString("videoThumb", videoThumb);
                mBundle.putString("related", "relatedQuiz");
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });
    }


    /**
     * Fetches topics whose iAct and app flags are both true, ordered by ascending cnt, and appends
     * one OfferItem per document to topics. It adds to whatever the list already holds rather than
     * replacing it.
     */
    private void loadTopics() {
        // Redraws the row with the current contents before the query starts.
        topicAdapter.notifyDataSetChanged();

        // Create a reference to the topics collection
        Query topicsRef = firestore.collection("topics");

        // Create a query against the collection.
        Query query = topicsRef
                .whereEqualTo("iAct", true)
                .whereEqualTo("app", true)
                .orderBy("cnt", Query.Direction.ASCENDING);
        // Only a success listener is attached, so a failed query leaves the list unchanged and
        // nothing is logged here.
        query.get().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {

                if (snapshot.isEmpty()) {
                    topics.clear();
                } else {
                    // A notify runs after each document, so the row redraws once per topic as the
                    // list grows.
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Log.d("Topics", "onSuccess: " + document.getData().toString());
                        Map<String, Object> map = document.getData();
                        // Each document must carry ttl, val, thmb and iVal; if any is missing,
                        // map.get returns null and toString throws inside the success handler.
                        // thmb is parsed into the thumbnail Uri.
                        OfferItem offerItem = new OfferItem(map.get("ttl").toString(),
                                map.get("val").toString(), Uri.parse(map.get("thmb").toString()), map.get("iVal").toString());
                        topics.add(offerItem);
                        topicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Creates all adapters and view wiring, then starts loading. The adapters must exist before
     * any loader runs, because each loader and its callback notify them.
     */
    private void setupViews() {
        //initialising the adapter
        binding.recommendedVideosRecycler.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(getBaseContext(), 0));
        bannerAdapter = new VideoCardAdapter(banners, getApplicationContext());

        // setting the layout properties
        LinearLayoutManager m_mnager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // setting the manager and adapter
        binding.recommendedVideosRecycler.setLayoutManager(m_mnager);
        // The banners list passed to this adapter is never filled in this class, so the row
        // shows the topics that loadTopics fills.
        binding.recommendedVideosRecycler.setAdapter(bannerAdapter);
        // The second setAdapter replaces the first, so only topicAdapter stays attached to this
        // RecyclerView.
        topicAdapter = new TopicAdapter(topics, getApplicationContext(), "video");
        binding.recommendedVideosRecycler.setAdapter(topicAdapter);

        // Bottom Bar
        bottomNav = binding.bottomNavigationBar.bottomNavigationView;
        // Marks this screen's tab before the listener is attached, so this call does not run the
        // listener below.
        bottomNav.setSelectedItemId(R.id.navigation_offers);
        // The first menu item cannot show a checked state.
        bottomNav.getMenu().getItem(0).setCheckable(false);

        // Each case that breaks falls through to finish(), so leaving through the bar closes this
        // activity. Selecting this screen's own tab returns early and keeps it open.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent = null;
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:

                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("home_tab", bundle);
                        // onBackPressed itself starts MainActivity as a new cleared task; the
                        // finish() after the switch then closes this activity if it is still
                        // running.
                        onBackPressed();
                        break;

                    case R.id.navigation_feed:

                        // The quiz tab starts QuizActivity without logging an analytics event,
                        // unlike the other tabs.
                        intent = QuizActivity.createIntent(VideoMainActivity.this);
                        startActivity(intent);
                        break;

                    case R.id.navigation_ask_us:

                        Bundle fabBundle = new Bundle();
                        fabBundle.putString("Saathealth", "");
                        analytics.logEvent("ask_us", fabBundle);
                        startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                        break;

                    case R.id.navigation_profile:

                        Bundle proBundle = new Bundle();
                        proBundle.putString("Saathealth", "");
                        analytics.logEvent("profile_tab", proBundle);
                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        break;
                    case R.id.navigation_offers:
                        return true;
                    // Returning false tells BottomNavigationView not to select the item, and this
                    // activity stays open.
                    default:
                        return false;
                }
                finish();
                return true;
            }
        });

        // Each adapter wraps one list field together with the shared viewModel.
        weekAdapter = new VideoBannerAdapter(weekVideos, getApplicationContext(), viewModel);
        covidAdapter = new VideoBannerAdapter(covidVideos, getApplicationContext(), viewModel);
        learningAdapter = new VideoBannerAdapter(learningVideos, getApplicationContext(), viewModel);
        parentingAdapter = new VideoBannerAdapter(parentingVideos, getApplicationContext(), viewModel);
        healthAdapter = new VideoBannerAdapter(healthVideos, getApplicationContext(), viewModel);
        nutritionAdapter = new VideoBannerAdapter(nutritionVideos, getApplicationContext(), viewModel);


        // All five sliders get the same setup: worm indicator, simple transform, white selected
        // and gray unselected dots, an 18-second scroll time, and auto cycling that starts before
        // any list has data.
        binding.imageSliderCovid.setSliderAdapter(covidAdapter);
        binding.imageSliderCovid.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.imageSliderCovid.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSliderCovid.setAutoCycleDirection(0);
        binding.imageSliderCovid.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSliderCovid.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSliderCovid.setScrollTimeInSec(18);
        binding.imageSliderCovid.setSliderAnimationDuration(1200);
        binding.imageSliderCovid.startAutoCycle();

        binding.imageSliderHealth.setSliderAdapter(healthAdapter);
        binding.imageSliderHealth.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.imageSliderHealth.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSliderHealth.setAutoCycleDirection(0);
        binding.imageSliderHealth.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSliderHealth.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSliderHealth.setScrollTimeInSec(18);
        binding.imageSliderHealth.setSliderAnimationDuration(1200);
        binding.imageSliderHealth.startAutoCycle();

        binding.imageSliderNutrition.setSliderAdapter(nutritionAdapter);
        binding.imageSliderNutrition.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.imageSliderNutrition.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSliderNutrition.setAutoCycleDirection(0);
        binding.imageSliderNutrition.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSliderNutrition.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSliderNutrition.setScrollTimeInSec(18);
        binding.imageSliderNutrition.setSliderAnimationDuration(1200);
        binding.imageSliderNutrition.startAutoCycle();

        binding.imageSliderParenting.setSliderAdapter(parentingAdapter);
        binding.imageSliderParenting.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.imageSliderParenting.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSliderParenting.setAutoCycleDirection(0);
        binding.imageSliderParenting.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSliderParenting.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSliderParenting.setScrollTimeInSec(18);
        binding.imageSliderParenting.setSliderAnimationDuration(1200);
        binding.imageSliderParenting.startAutoCycle();

        binding.imageSliderLearning.setSliderAdapter(learningAdapter);
        binding.imageSliderLearning.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.imageSliderLearning.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSliderLearning.setAutoCycleDirection(0);
        binding.imageSliderLearning.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSliderLearning.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSliderLearning.setScrollTimeInSec(18);
        binding.imageSliderLearning.setSliderAnimationDuration(1200);
        binding.imageSliderLearning.startAutoCycle();

        // The loaders start together and their Firestore queries run in parallel. The spinner is
        // shown once here, and the first loader that succeeds with results hides it, so it can
        // disappear while other queries are still pending.
        if (isNetworkAvailable()) {
            binding.addressProgress.show();
            loadWeekVideos();
            loadHealthVideos();
            loadLearningVideos();
            loadCovidVideos();
            loadNutritionVideos();
            loadParentingVideos();
            loadTopics();
        } else {
            // Offline, no load starts; the dialog's close button checks again and retries.
            showErrorDialog(VideoMainActivity.this, "First Custom Dialog");
        }
    }

    /**
     * Loads up to three recent COVID19 videos that are marked for the app and have a title in the
     * chosen language, then appends a show-more tile. Firestore needs a composite index for an
     * array-contains filter combined with an equality filter and an orderBy on another field.
     */
    public void loadCovidVideos() {
        covidAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        Task<QuerySnapshot> query = videosRef
                .whereArrayContains("tpc", "COVID19")
                .whereEqualTo("app", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                // Clearing at the start of each success keeps repeated calls from stacking old
                // entries.
                covidVideos.clear();
                // With no results the section is hidden and the method returns before the spinner
                // hide at the end, so the spinner stays up unless another loader hides it.
                if (snapshot.isEmpty()) {
                    binding.covidVideoLayout.setVisibility(View.GONE);
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    Boolean selectedLang = false;
                    String val = "titl";
                    // Chooses the field a document must fill to be shown: the first language label
                    // and any unrecognised label keep "titl", and the second label switches to
                    // "titl_guj". The displayed title is still read from "titl" in both cases.
                    if (language.equals("हिन्दी")) {
                        selectedLang = false;
                        val = "titl";
                    } else if (language.equals("ગુજરાતી")) {
                        selectedLang = true;
                        val = "titl_guj";
                    }
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Map<String, Object> map = document.getData();
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        // The "url" field becomes both the banner's video Uri and its reference
                        // url; absent fields become empty strings instead of null.
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        // The id lookup prefers "_id", falls back to "id", and ends with an empty
                        // string. For example, a document with only "id" set gets that value.
                        String id = document.getData().get("_id") == null ? document.getData().get("id") == null ? "" : document.getData().get("id").toString() : document.getData().get("_id").toString();
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        // Documents whose language title is missing or empty are skipped, so the
                        // three-item limit counts only videos that are actually shown.
                        if (map.get(val) != null && !(map.get(val)).toString().equals("")) {
                            OfferBanner offerBanner;
                            offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                            covidVideos.add(offerBanner);
                            Log.d("@@@@", "videoBannerList::: " + weekVideos);
                            covidAdapter.notifyDataSetChanged();
                        }
                        // Checked after every document, whether it was shown or skipped. If
                        // getCount follows the list size and five documents arrive with the second
                        // lacking a title, documents 1, 3 and 4 are added and the loop stops
                        // before document 5.
                        if (covidAdapter.getCount() == 3) {
                            break;
                        }
                    }
                    // The show-more tile uses "show_more" as its id, the Firestore topic tag as
                    // its title, and the localized section name from string resources. It is
                    // appended even when no video passed the filter, so any non-empty result
                    // leaves at least this one entry.
                    OfferBanner offerBanner1 = new OfferBanner("show_more", "COVID19", getString(R.string.covid), Uri.parse(""), Uri.parse(""), "", 0, 0, "", "", "", "", "", "");
                    covidVideos.add(offerBanner1);
                    covidAdapter.notifyDataSetChanged();
                    if (covidVideos.size() == 0) {
                        binding.covidVideoLayout.setVisibility(View.GONE);
                    }
                }
                // Hides the shared spinner on the success path only.
                binding.addressProgress.hide();
            }
        });

        // Failures are only logged; the list, section visibility and spinner are left as they
        // were.
        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Follows the same steps as loadCovidVideos for the "health" tag. When the query returns no
     * documents, the health section keeps its current visibility, unlike the COVID19 and learning
     * sections.
     */
    public void loadHealthVideos() {
        healthAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        Task<QuerySnapshot> query = videosRef
                .whereArrayContains("tpc", "health")
                .whereEqualTo("app", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                healthVideos.clear();
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    Boolean selectedLang = false;
                    String val = "titl";
                    if (language.equals("हिन्दी")) {
                        selectedLang = false;
                        val = "titl";
                    } else if (language.equals("ગુજરાતી")) {
                        selectedLang = true;
                        val = "titl_guj";
                    }
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Map<String, Object> map = document.getData();
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        String id = document.getData().get("_id") == null ? document.getData().get("id") == null ? "" : document.getData().get("id").toString() : document.getData().get("_id").toString();
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        if (map.get(val) != null && !(map.get(val)).toString().equals("")) {
                            OfferBanner offerBanner;
                            offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                            healthVideos.add(offerBanner);
                            Log.d("@@@@", "videoBannerList::: " + weekVideos);
                            healthAdapter.notifyDataSetChanged();
                        }
                        if (healthAdapter.getCount() == 3) {
                            break;
                        }
                    }
                    OfferBanner offerBanner1 = new OfferBanner("show_more", "health", getString(R.string.health), Uri.parse(""), Uri.parse(""), "", 0, 0, "", "", "", "", "", "");
                    healthVideos.add(offerBanner1);
                    healthAdapter.notifyDataSetChanged();
                    if (healthVideos.size() == 0) {
                        binding.healthVideoLayout.setVisibility(View.GONE);
                    }
                }
                binding.addressProgress.hide();
            }
        });

        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Follows the same steps as loadCovidVideos for the "learning" tag, except that the section is
     * also made visible again whenever results arrive.
     */
    public void loadLearningVideos() {
        learningAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        Task<QuerySnapshot> query = videosRef
                .whereArrayContains("tpc", "learning")
                .whereEqualTo("app", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                learningVideos.clear();
                if (snapshot.isEmpty()) {
                    binding.learningVideoLayout.setVisibility(View.GONE);
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    // Brings the section back after an earlier empty result hid it, for example
                    // when the retry dialog reloads.
                    binding.learningVideoLayout.setVisibility(View.VISIBLE);
                    Boolean selectedLang = false;
                    String val = "titl";
                    if (language.equals("हिन्दी")) {
                        selectedLang = false;
                        val = "titl";
                    } else if (language.equals("ગુજરાતી")) {
                        selectedLang = true;
                        val = "titl_guj";
                    }
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Map<String, Object> map = document.getData();
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        String id = document.getData().get("_id") == null ? document.getData().get("id") == null ? "" : document.getData().get("id").toString() : document.getData().get("_id").toString();
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        if (map.get(val) != null && !(map.get(val)).toString().equals("")) {
                            OfferBanner offerBanner;
                            offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                            learningVideos.add(offerBanner);
                            Log.d("@@@@", "videoBannerList::: " + weekVideos);
                            learningAdapter.notifyDataSetChanged();
                        }
                        if (learningAdapter.getCount() == 3) {
                            break;
                        }
                    }
                    OfferBanner offerBanner1 = new OfferBanner("show_more", "learning", getString(R.string.learning), Uri.parse(""), Uri.parse(""), "", 0, 0, "", "", "", "", "", "");
                    learningVideos.add(offerBanner1);
                    learningAdapter.notifyDataSetChanged();
                    if (learningVideos.size() == 0) {
                        binding.learningVideoLayout.setVisibility(View.GONE);
                    }

                }
                binding.addressProgress.hide();
            }
        });

        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Follows the same steps as loadCovidVideos for the "nutrition" tag; an empty result leaves
     * the section as it was.
     */
    public void loadNutritionVideos() {
        nutritionAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        Task<QuerySnapshot> query = videosRef
                .whereArrayContains("tpc", "nutrition")
                .whereEqualTo("app", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                nutritionVideos.clear();
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    Boolean selectedLang = false;
                    String val = "titl";
                    if (language.equals("हिन्दी")) {
                        selectedLang = false;
                        val = "titl";
                    } else if (language.equals("ગુજરાતી")) {
                        selectedLang = true;
                        val = "titl_guj";
                    }
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Map<String, Object> map = document.getData();
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        String id = document.getData().get("_id") == null ? document.getData().get("id") == null ? "" : document.getData().get("id").toString() : document.getData().get("_id").toString();
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        if (map.get(val) != null && !(map.get(val)).toString().equals("")) {
                            OfferBanner offerBanner;
                            offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                            nutritionVideos.add(offerBanner);
                            Log.d("@@@@", "videoBannerList::: " + weekVideos);
                            nutritionAdapter.notifyDataSetChanged();
                        }
                        if (nutritionAdapter.getCount() == 3) {
                            break;
                        }
                    }
                    OfferBanner offerBanner1 = new OfferBanner("show_more", "nutrition", getString(R.string.nutrition), Uri.parse(""), Uri.parse(""), "", 0, 0, "", "", "", "", "", "");
                    nutritionVideos.add(offerBanner1);
                    nutritionAdapter.notifyDataSetChanged();
                    if (nutritionVideos.size() == 0) {
                        binding.nutritionVideoLayout.setVisibility(View.GONE);
                    }
                }
                binding.addressProgress.hide();
            }
        });

        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Follows the same steps as loadCovidVideos for the "parenting" tag; an empty result leaves
     * the section as it was.
     */
    public void loadParentingVideos() {
        parentingAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        Task<QuerySnapshot> query = videosRef
                .whereArrayContains("tpc", "parenting")
                .whereEqualTo("app", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                parentingVideos.clear();
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    Boolean selectedLang = false;
                    String val = "titl";
                    if (language.equals("हिन्दी")) {
                        selectedLang = false;
                        val = "titl";
                    } else if (language.equals("ગુજરાતી")) {
                        selectedLang = true;
                        val = "titl_guj";
                    }
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Map<String, Object> map = document.getData();
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        String id = document.getData().get("_id") == null ? document.getData().get("id") == null ? "" : document.getData().get("id").toString() : document.getData().get("_id").toString();
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        if (map.get(val) != null && !(map.get(val)).toString().equals("")) {
                            OfferBanner offerBanner;
                            offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                            parentingVideos.add(offerBanner);
                            Log.d("@@@@", "videoBannerList::: " + weekVideos);
                            parentingAdapter.notifyDataSetChanged();
                        }
                        if (parentingAdapter.getCount() == 3) {
                            break;
                        }
                    }
                    OfferBanner offerBanner1 = new OfferBanner("show_more", "parenting", getString(R.string.parenting), Uri.parse(""), Uri.parse(""), "", 0, 0, "", "", "", "", "", "");
                    parentingVideos.add(offerBanner1);
                    parentingAdapter.notifyDataSetChanged();
                    if (parentingVideos.size() == 0) {
                        binding.parentingVideoLayout.setVisibility(View.GONE);
                    }
                }
                binding.addressProgress.hide();
            }
        });

        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Loads every document flagged vom, newest rAt first, with no app, language or count filter,
     * and makes the first one the play button's video. Besides weekAdapter, it notifies the
     * nutrition, health, learning and parenting adapters before the query and after each document,
     * while only weekVideos changes.
     */
    public void loadWeekVideos() {
        weekAdapter.notifyDataSetChanged();
        nutritionAdapter.notifyDataSetChanged();
        healthAdapter.notifyDataSetChanged();
        learningAdapter.notifyDataSetChanged();
        parentingAdapter.notifyDataSetChanged();
        // Create a reference to the videos collection
        Query videosRef = firestore.collection("videos");
        // An equality filter combined with an orderBy on a different field also needs a composite
        // index in Firestore.
        Task<QuerySnapshot> query = videosRef
                .whereEqualTo("vom", true)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .get();
        query.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot snapshot) {
                // Clearing first means a retry replaces the week list rather than extending it.
                weekVideos.clear();
                if (snapshot.isEmpty()) {
                    Log.d("&&&&", "onSuccess: No videos found");
                    return;
                } else {
                    // Every document is added without filtering, so a non-empty snapshot leaves at
                    // least one entry and the get(0) below stays in range.
                    for (DocumentSnapshot document : snapshot.getDocuments()) {
                        Log.d("@@@@", "onSuccess_videos: " + document.getData());
                        String videoId = document.getData().get("url") != null ? document.getData().get("url").toString() : "";
                        // Unlike the topic loaders, the id here comes only from "_id", with no
                        // fallback to "id".
                        String id = document.getData().get("_id") != null ? document.getData().get("_id").toString() : "";
                        String offrTitle = document.getData().get("titl") != null ? document.getData().get("titl").toString() : "";
                        String offrImage = document.getData().get("thmb") != null ? document.getData().get("thmb").toString() : "";
                        OfferBanner offerBanner;
                        offerBanner = new OfferBanner(id, offrTitle, "", Uri.parse(offrImage), Uri.parse(videoId), "", 0, 0, "", "", id, videoId, offrTitle, "");
                        weekVideos.add(offerBanner);
                        Log.d("@@@@", "videoBannerList::: " + weekVideos);
                        weekAdapter.notifyDataSetChanged();
                        nutritionAdapter.notifyDataSetChanged();
                        healthAdapter.notifyDataSetChanged();
                        learningAdapter.notifyDataSetChanged();
                        parentingAdapter.notifyDataSetChanged();
                    }
                    // The play button plays the newest video of the week.
                    OfferBanner newest = weekVideos.get(0);
                    // These four fields keep their previous values when the snapshot is empty,
                    // because the early return skips this block.
                    videoUrl = newest.getRefUrl();
                    videoId = newest.getRefId();
                    videoName = newest.getRefTtl();
                    videoThumb = newest.getOfferImageUri().toString();
                }
                binding.addressProgress.hide();
            }
        });

        // Only logged; the play button keeps whatever video details it already had.
        query.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&", "onFailure: No videos found " + e.getMessage());
            }
        });
    }

    /**
     * Reports whether the system has an active network that is connected. This says nothing about
     * whether Firestore itself is reachable.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows a title-less dialog built from error_connection_layout; its close button dismisses it
     * and retries every load.
     */
    public void showErrorDialog(Activity activity, String msg) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Back presses and outside touches do not close it; only btn_close does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_connection_layout);
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The layout must contain btn_close, or findViewById returns null and setting the listener
        // throws.
        ImageView btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Repeats the start-up check from setupViews. While still offline, each close
                // opens a new dialog, so the user stays in this loop until a connection appears.
                if (isNetworkAvailable()) {
                    binding.addressProgress.show();
                    loadWeekVideos();
                    loadHealthVideos();
                    loadLearningVideos();
                    loadCovidVideos();
                    loadNutritionVideos();
                    loadParentingVideos();
                    loadTopics();
                } else {
                    showErrorDialog(VideoMainActivity.this, "First Custom Dialog");
                }
            }
        });
        dialog.show();
    }

    @Override
    public VideoViewModel createViewModel() {
        // ViewModelProviders scopes the instance to this activity, so a recreated activity gets
        // the same VideoViewModel back. The field is kept for setTarget and for the adapters.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoViewModel.class);
        return viewModel;
    }

    /**
     * Removes the fragment with the given tag, if present, animating it out with the custom slide
     * animations; nothing happens when no fragment has that tag.
     */
    @Override
    public void onDialogShown(String tag) {
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Keeps the removal out of the back stack, so pressing back cannot bring the fragment
            // back.
            transaction.disallowAddToBackStack();
            transaction.setCustomAnimations(R.anim.slide_left, R.anim.slide_right);
            transaction.remove(fragment);
            // commit schedules the transaction rather than running it at once, so the fragment is
            // still attached right after this call returns.
            transaction.commit();
        }
    }

    @Override
    public dagger.android.AndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
        return fragmentStack;
    }

    /**
     * Either runs the default back handling or closes an open fragment tagged TAG, and in both
     * cases then launches MainActivity.
     */
    @Override
    public void onBackPressed() {
        // The tag looked up is this class's simple name, stored in TAG.
        if (getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            super.onBackPressed();
        } else {
            onDialogShown(TAG);
        }
        // This also runs after the super call, so the default back path, which finishes this
        // activity, is still followed by starting MainActivity.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK with CLEAR_TASK discards every activity in the task, including this one, so
        // MainActivity becomes the only screen and pressing back there does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}

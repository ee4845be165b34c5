/*
 * Shows one topic's videos or quizzes in a vertical list filled from Firestore. onCreate reads the
 * topic, heading and type extras, then sets up the bottom navigation and the RecyclerView. It
 * calls loadVideos or initBinding when a network is present; otherwise it shows a retry dialog
 * that repeats the same choice. Both loaders clear the shared videoList and append to it from
 * asynchronous query callbacks, then notify the adapter bound to that same list, and onRestart
 * runs the load again. For videos, each document also triggers a query of the user's completed
 * activities to mark it as watched or unwatched.
 */
package com.valdador.jagruti.ui.videos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.databinding.AskUsListBinding;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.adapters.TopicVideoAdapter;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosView;
import com.valdador.jagruti.ui.videos.topicvideos.TopicVideosViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Lists either videos or quizzes for one topic, picked by the "type" extra ("video" or "quiz", video
 * when absent); any other type loads nothing.
 */
public class VideoListActivity extends BaseActivity<AskUsListBinding, TopicVideosViewModel> implements TopicVideosView {

    private AskUsListBinding binding;
    private TopicVideoAdapter adapter;

    private List<VideoItem> dataList = new ArrayList<>();
    private TopicVideosViewModel viewModel;

    String topic;
    String topicTitle;
    String type;
    String fromNotification = "";

    String language;
    /**
     * Set from the first and last documents of a non-empty video query.
     */
    private DocumentSnapshot lastDocument,firstDocument;

    /**
     * Emptied at the start of each load.
     */
    public HashMap<Integer,HashMap<String,String>> videoCache = new HashMap<>();

    private FirebaseFirestore firestore;
    /**
     * Passed to TopicVideoAdapter in setupRecyclerView; every load clears and refills this same
     * instance and then notifies the adapter.
     */
    private List<VideoItem> videoList = new ArrayList<>();
    /**
     * Holds the vdo map of the activity being examined; shared by all activity-query callbacks.
     */
    private Map<String,Object> currentVideo;
    /**
     * Maps ids of videos the user has completed to their activity's vdo map; reset at the start of
     * each load and filled by every per-document callback.
     */
    private Map<String,Map<String,Object>> watchedVideos;
    /**
     * Set to false only when the video query returns no documents.
     */
    private Boolean hasVideos;
    private BottomNavigationView bottomNav;
    /**
     * Filled by VideoListActivityInjector; createViewModel needs it to build the view model.
     */
    @Inject
    ViewModelFactory appComponent;
    /**
     * Assigned only at the end of the logged-in branch of onCreate; the navigation listener reads
     * it on later taps.
     */
    private FirebaseAnalytics analytics;

    /**
     * Loads quizzes, despite the method's name: rebuilds videoList from the quiz collection and
     * hides the progress bar on success, while a failure is only logged.
     */
    public void initBinding() {
        binding.titleText.setText(topicTitle);


        videoList.clear();
        adapter.notifyDataSetChanged();

        watchedVideos = new HashMap<>();
        viewModel.getRepository().getId();
        Log.d("check_snapsss_titl12","is "+watchedVideos);
        Query query;
        // An empty topic means no topic filter, so every quiz with app set to true is listed,
        // newest rAt first; otherwise only quizzes whose tpc array contains the topic are listed.
        if(topic.equalsIgnoreCase("")){
            query = firestore.collection("quiz").whereEqualTo("app",true).orderBy("rAt", Query.Direction.DESCENDING);
        }else{
            query = firestore.collection("quiz").whereArrayContains("tpc",topic).whereEqualTo("app",true).orderBy("rAt", Query.Direction.DESCENDING);
        }

        if (!videoCache.isEmpty()) {
            videoCache.clear();

        }
        Task<QuerySnapshot> querySnapshotTask = query.get();
        querySnapshotTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                String titleKey = "";
                Boolean isguj=false;
                // Only the exact Gujarati label switches to the _guj fields; any other stored
                // language, including the Hindi default, uses titl and thmb.
                if(language.equals("ગુજરાતી")){
                    isguj=true;
                    titleKey = "titl_guj";
                }else{
                    titleKey = "titl";
                }
                for(DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                    // Documents with a missing or empty title in the chosen language are skipped,
                    // so a quiz titled only in titl won't appear for Gujarati users.
                    if( doc.getData().get(titleKey)!=null){
                        String titl_val = doc.getData().get(titleKey).toString();
                        if(!titl_val.equals("")){
                            String titl = doc.getData().get(isguj ? "titl_guj" : "titl").toString();
                            String thmb = "";
                            if (doc.getData().get(isguj ? "thmb_guj" : "thmb") != null) {
                                thmb = doc.getData().get(isguj ? "thmb_guj" : "thmb").toString();
                            }
                            // Quiz ids come from the _id field, not the document id as for videos,
                            // so every listed quiz needs _id.
                            String id = doc.getData().get("_id").toString();
                            String view = "";
                            if (doc.getData().get("viws") != null) {
                                view = doc.getData().get("viws").toString();
                            }

                            String url = "";
                            if(doc.getData().get("url")!=null){
                                url = doc.getData().get("url").toString();
                            }

                            String tpc = "";
                            if(doc.getData().get("tpc")!=null){
                                tpc = doc.getData().get("tpc").toString();
                            }
                            // Each item carries the screen's topic rather than the document's tpc,
                            // and "quiz" as its last argument.
                            VideoItem videoItem = new VideoItem(thmb, titl, view, url, id, topic,"quiz");

                            videoList.add(videoItem);
                            // Notified per item, so rows appear as documents are parsed.
                            adapter.notifyDataSetChanged();
                        }
                    }

                }

                binding.progressBar.hide();
            }
        });
        querySnapshotTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("Quiz issue",e.getMessage());
            }
        });

    }

    /**
     * Rebuilds videoList from the videos collection in two passes over the same result: the first
     * adds videos the user hasn't completed, marked "no", and the second adds completed ones,
     * marked "yes". Each titled document starts its own userActivities query in each pass, so 10
     * listed videos send 20 extra queries. Items are appended whenever those queries return.
     */
    public void loadVideos(){
        binding.titleText.setText(topicTitle);


        videoList.clear();
        adapter.notifyDataSetChanged();

        watchedVideos = new HashMap<>();
        // This user id filters the activity queries below.
        String userId = viewModel.getRepository().getId();
        Log.d("check_snapsss_titl12","is "+watchedVideos);
        Query query;
        // Same topic rule as for quizzes: an empty topic lists every app video, newest rAt first;
        // otherwise tpc must contain the topic.
        if(topic.equalsIgnoreCase("")){
            query = firestore.collection("videos").whereEqualTo("app",true).orderBy("rAt", Query.Direction.DESCENDING);
        }else{
            query = firestore.collection("videos").whereEqualTo("app",true).orderBy("rAt", Query.Direction.DESCENDING).whereArrayContains("tpc",topic);
        }

        if (!videoCache.isEmpty()) {
            videoCache.clear();

        }
        Task<QuerySnapshot> querySnapshotTask = query.get();
        querySnapshotTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // An empty result sets hasVideos to false and only hides the progress bar, leaving
                // the list empty.
                if (!(queryDocumentSnapshots.isEmpty() || queryDocumentSnapshots.size() == 0)) {
                    // Index size-1 is the last document; with 10 results, indexes 9 and 0 are
                    // kept.
                    lastDocument = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                    firstDocument = queryDocumentSnapshots.getDocuments().get(0);
                    Log.d("first_docs","is "+String.valueOf(firstDocument));
                    Boolean isguj = false;
                    String titleKey = "titl";
                    // Hindi and any unrecognised label both keep titl, and only the Gujarati label
                    // picks titl_guj; the thumbnail key stays thmb for both languages.
                    if(language.equals("हिन्दी")){
                        isguj=false;

                        titleKey = "titl";
                    }else if(language.equals("ગુજરાતી")){
                        isguj=true;
                        titleKey = "titl_guj";
                    }
                    for(DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {

                        Log.d("check_snapsss","is "+doc.getData());
                        // Skipped unless the title in the chosen language is present and not
                        // empty, as with quizzes.
                        if( doc.get(titleKey)!=null){
                            String title_val = doc.get(titleKey).toString();
                            if(!title_val.equals("")){
                                String titl = "";
                                String thmb = "";
                                String view = "";
                                String url = "";
                                String tpc = "";
                                if (doc.getData().get("thmb") != null) {
                                    thmb = doc.getData().get("thmb").toString();
                                }
                                if (doc.getData().get(titleKey) != null) {
                                    titl = doc.getData().get(titleKey).toString();
                                }
                                if (doc.getData().get("viws") != null) {
                                    view = doc.getData().get("viws").toString();
                                }

                                if(doc.getData().get("url")!=null){
                                    url = doc.getData().get("url").toString();
                                }

                                if(doc.getData().get("tpc")!=null){
                                    tpc = doc.getData().get("tpc").toString();
                                }
                                // Video ids are Firestore document ids, and completed activities
                                // are matched against them.
                                String id = doc.getId();
                                // These final copies exist because the anonymous callback below
                                // may capture only effectively final locals, and titl, thmb, view,
                                // url and tpc were reassigned above.
                                String finalTitl = titl;

                                String finalTitl1 = finalTitl;
                                String finalThmb = thmb;
                                String finalView = view;
                                String finalUrl = url;
                                String finalId = id;
                                String finalTpc = tpc;
                                Log.d("check_snapsss_titl","is "+String.valueOf(watchedVideos));
                                // Fetches all of the user's video activities for this one
                                // document; the callback adds the completed ones to watchedVideos
                                // before checking this id.
                                firestore.collection("userActivities").whereEqualTo("aTyp", "video").whereEqualTo("user.id", userId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                    @Override
                                    public void onSuccess(QuerySnapshot task) {

                                        for(DocumentSnapshot doc : task.getDocuments()) {
                                            Log.d("fetchWatcheddocssss","are"+doc.getData());
                                            try{
                                                // An activity counts as watched only when its vdo
                                                // map has isCmp true; a missing vdo or isCmp makes
                                                // the cast or unboxing throw, and the catch skips
                                                // that activity.
                                                currentVideo = (Map<String,Object>)doc.getData().get("vdo");
                                                Log.d("fetchWatchedtemp","are"+String.valueOf(currentVideo));
                                                Boolean cmp = (Boolean)currentVideo.get("isCmp");
                                                if(cmp){
                                                    String id = currentVideo.get("id").toString();
                                                    watchedVideos.put(id,currentVideo);
                                                }


                                            }catch(Exception e){
                                                Log.d("fetchWatchedVideo",e.toString());

                                            }
                                            Log.d("fetchWatchedVideo",doc.getId());

                                        }



                                        Log.d("fetchWatchedWV","are"+String.valueOf(watchedVideos));
                                        // No completed activity has this id, so the video is added
                                        // as unwatched with "no".
                                        if(watchedVideos.get(finalId) == null){
                                            //If video is not watched
                                            Log.d("watchstats","false "+String.valueOf(finalId)+finalTitl1);

                                            VideoItem videoItem = new VideoItem(finalThmb, finalTitl1, finalView, finalUrl, finalId,finalTpc, "no");

                                            videoList.add(videoItem);
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                });

                            }
                        }


                    }
                    // The second pass repeats the same parsing and activity query with the test
                    // reversed, adding only ids found in watchedVideos, marked "yes".
                    for(DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {


                        Log.d("check_snapsss","is "+doc.getData());
                        if( doc.get(titleKey)!=null){
                            String title_val = doc.get(titleKey).toString();
                            if(!title_val.equals("")){
                                String titl = "";
                                String thmb = "";
                                String view = "";
                                String url = "";
                                String tpc = "";
                                if (doc.getData().get("thmb") != null) {
                                    thmb = doc.getData().get("thmb").toString();
                                }
                                if (doc.getData().get(titleKey) != null) {
                                    titl = doc.getData().get(titleKey).toString();
                                }
                                if (doc.getData().get("viws") != null) {
                                    view = doc.getData().get("viws").toString();
                                }

                                if(doc.getData().get("url")!=null){
                                    url = doc.getData().get("url").toString();
                                }

                                if(doc.getData().get("tpc")!=null){
                                    tpc = doc.getData().get("tpc").toString();
                                }
                                String id = doc.getId();
                                String finalTitl = titl;

                                String finalTitl1 = finalTitl;
                                String finalThmb = thmb;
                                String finalView = view;
                                String finalUrl = url;
                                String finalId = id;
                                String finalTpc = tpc;

                                Log.d("check_snapsss_titl","is "+String.valueOf(watchedVideos));

                                firestore.collection("userActivities").whereEqualTo("aTyp", "video").whereEqualTo("user.id", userId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                                    @Override
                                    public void onSuccess(QuerySnapshot task) {

                                        for(DocumentSnapshot doc : task.getDocuments()) {
                                            Log.d("fetchWatcheddocssss","are"+doc.getData());
                                            try{
                                                currentVideo = (Map<String,Object>)doc.getData().get("vdo");
                                                Log.d("fetchWatchedtemp","are"+String.valueOf(currentVideo));
                                                Boolean cmp = (Boolean)currentVideo.get("isCmp");
                                                if(cmp){
                                                    String id = currentVideo.get("id").toString();
                                                    watchedVideos.put(id,currentVideo);
                                                }


                                            }catch(Exception e){
                                                Log.d("fetchWatchedVideo",e.toString());

                                            }
                                            Log.d("fetchWatchedVideo",doc.getId());

                                        }




                                        Log.d("fetchWatchedWV","are"+String.valueOf(watchedVideos));
                                        if(watchedVideos.get(finalId) != null){
                                            //If video is watched
                                            Log.d("watchstats","true "+String.valueOf(finalId)+finalTitl1);

                                            VideoItem videoItem = new VideoItem(finalThmb, finalTitl1, finalView, finalUrl, finalId, finalTpc,"yes");

                                            videoList.add(videoItem);
                                            adapter.notifyDataSetChanged();
                                        }

                                    }
                                });

                            }
                        }

                    }
                    // Hidden once both passes have started their queries, before those queries
                    // return, so rows can still arrive afterwards.
                    binding.progressBar.hide();
                    Log.d("watchlist","is::: "+String.valueOf(videoList));

                }else{
                    hasVideos=false;
                    binding.progressBar.hide();
                }
            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * counts as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo actNetInfo = connectivityManager.getActiveNetworkInfo();
        return actNetInfo != null && actNetInfo.isConnected();
    }


    /*
        Create the recyclerview
    */
    void setupRecyclerView() {
        binding.listRecycler.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        // Built on videoList itself, which the loaders later clear and refill in place.
        adapter = new TopicVideoAdapter(videoList, getApplicationContext(), topic);
        binding.listRecycler.setLayoutManager(lm);
        binding.listRecycler.setAdapter(adapter);
    }

    /**
     * Shows a retry dialog that can't be cancelled, so only the close button dismisses it. Closing
     * it reloads by type when online, or opens a fresh dialog when still offline.
     */
    public void showErrorDialog(final Activity activity, String msg){
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_connection_layout);
        // A transparent window background leaves only the custom layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView dialogButton = dialog.findViewById(R.id.btn_close);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkAvailable()) {
                    if (type.equals("video")) {
                        loadVideos();
                    } else if (type.equals("quiz")) {
                        initBinding();
                    }
                } else {
                    showErrorDialog(VideoListActivity.this, "First Custom Dialog");
                }

            }
        });

        dialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topics_video;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    /**
     * viewModel is assigned only here; onCreate uses it right after super.onCreate, so this must
     * have run by then.
     */
    @Override
    public TopicVideosViewModel createViewModel() {
        ViewModelProvider provider = ViewModelProviders.of(this, appComponent);
        viewModel = provider.get(TopicVideosViewModel.class);
        return viewModel;
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a launch marked "tv_list" or "video_list" opens
        // MainActivity in a fresh cleared task, so back leads to the home screen.
        super.onBackPressed();

        if (fromNotification.equalsIgnoreCase("tv_list") || fromNotification.equalsIgnoreCase("video_list")) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // VideoBannerAdapter sends these same videoTopicVal, videoTopicTitle and type keys.
        Bundle intent = getIntent().getExtras();
        topic = intent.getString("videoTopicVal");
        topicTitle = intent.getString("videoTopicTitle");
        type = intent.getString("type", "video");

        if (intent.getString("isFromNotification") != null) {
            fromNotification = intent.getString("isFromNotification");
        }

        binding = getBinding();
        viewModel.setTarget(this);
        firestore = FirebaseFirestore.getInstance();

        // Logged-out users are sent to login, and nothing below runs: no listeners, no list, no
        // load, and analytics stays unset.
        if(!viewModel.isLoggedIn()){
            openLogin();
        }else{
            binding.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            SharedPreferences prefs = getApplicationContext().getSharedPreferences(
                    "userLang", MODE_PRIVATE);
            // A missing preference defaults to the Hindi label, which both loaders treat as the
            // non-Gujarati fields.
            language = prefs.getString("lang", "हिन्दी");

            //bottom navigation
            bottomNav = binding.bottomNavigationBar.bottomNavigationView;
        // Highlights the tab that matches the content type: feed for quizzes, offers for videos.
        if (type.equals("quiz")) {
            bottomNav.setSelectedItemId(R.id.navigation_feed);
        } else {
            bottomNav.setSelectedItemId(R.id.navigation_offers);
        }
            // The first menu item can't be shown as checked.
            bottomNav.getMenu().getItem(0).setCheckable(false);
            bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // Every handled item ends with finish(), so leaving through the bar closes
                    // this screen; unknown items return false and keep it open.
                    switch (item.getItemId()) {
                        case R.id.navigation_dashboard:
                            Bundle params = new Bundle();
                            params.putString("Saathealth", "");
                            analytics.logEvent("home_tab", params);
                            // Home goes through onBackPressed, so a notification launch still
                            // reopens MainActivity before finish() runs.
                            onBackPressed();
                            break;
                        case R.id.navigation_feed:
                            startActivity(QuizActivity.createIntent(VideoListActivity.this));
                            break;
                        case R.id.navigation_offers:
                            startActivity(new Intent(getApplicationContext(), VideoMainActivity.class));
                            break;


                        case R.id.navigation_ask_us:
                            Bundle params2 = new Bundle();
                            params2.putString("Saathealth", "");
                            analytics.logEvent("ask_us", params2);
                            startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                            break;
                        case R.id.navigation_profile:
                            Bundle params3 = new Bundle();
                            params3.putString("Saathealth", "");
                            analytics.logEvent("profile_tab", params3);
                            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                            break;

                        default:
                            return false;
                    }
                    finish();


                    return true;
                }
            });


            // Must run before the loads below, whose notifyDataSetChanged calls need the adapter
            // created here.
            setupRecyclerView();

            if (isNetworkAvailable()) {
                if (type.equals("video")) {
                    loadVideos();
                } else if (type.equals("quiz")) {
                    initBinding();
                }
            } else {
                showErrorDialog(this, "First Custom Dialog");
            }

            analytics = FirebaseAnalytics.getInstance(this);
        }
    }

    @Override
    protected void onRestart() {
        // Reloads each time the activity returns from being stopped, showing the progress bar
        // first; the loaders clear videoList before refilling it.
        super.onRestart();
        binding.progressBar.show();
        if (type.equals("video")) {
            loadVideos();
        } else if (type.equals("quiz")) {
            initBinding();
        }
    }

    /**
     * The flags clear the task, so login becomes the only screen and back can't return here.
     */
    public void openLogin(){
        Intent mainIntent = new Intent(getApplicationContext(), LoginActivity.class);

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainIntent);

    }
}

/*
 * Shows one selected question with two grids: up to four related videos and an image feed for the
 * question's tag. onCreate reads the question id, titles and tag from the intent extras and the
 * stored language, and wires the bottom navigation and both adapters. It then asks the presenter
 * for videos and feed when a network is up, or shows a retry dialog otherwise. The presenter
 * answers through onVideosLoaded and onFeedLoaded, which copy the results into lists the adapters
 * hold by reference. Both loads share one progress bar, hidden by whichever result arrives.
 */
package com.valdador.jagruti.ui.askus.selected_question;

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

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.OfferImages;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.databinding.AskUsBinding;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectedQuestionActivity extends BaseActivity<AskUsBinding, SelectedQuestionPresenter> implements SelectedQuestionView {

    private SelectedQuestionPresenter presenter;
    private VideoAdapter videoAdapter;
    /**
     * Held by reference by videoAdapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current data.
     */
    private List<VideoItem> videos = new ArrayList<>();
    private FeedAdapter feedAdapter;
    /**
     * Same shared-list arrangement as videos, here with feedAdapter.
     */
    private List<OfferImages> feedItems = new ArrayList<>();

    @Inject
    ViewModelFactory viewModelFactory;

    private AskUsBinding binding;
    private FirebaseAnalytics analytics;

    /**
     * Read from the extras in onCreate and reused by the retry dialog when it reloads.
     */
    private String questionId;
    private String questionTitle;
    private String questionTitleEng;
    private String questionTag;
    /**
     * Stored language string, passed to loadVideos to choose which title field the presenter
     * filters on.
     */
    String language;

    /**
     * getActiveNetworkInfo returns null when there is no active network, which counts as
     * disconnected; only the device's connection state is checked, not whether Firestore or the
     * functions backend answer.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) SelectedQuestionActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Closing via the button rechecks the network: when connected both loads start, otherwise a
     * new dialog opens, so the user can retry any number of times. setCancelable(true) also lets
     * back or an outside tap dismiss it without a retry.
     */
    public void showConnectionErrorDialog(Activity activity, String errorMessage) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isNetworkConnected()) {

                    presenter.loadVideos(questionId,language);
                    presenter.loadFeed(questionTag);

                } else {
                    showConnectionErrorDialog(SelectedQuestionActivity.this, "First Custom Dialog");
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onVideosLoaded(List<VideoItem> videos) {

        binding.progressBar.hide();
        // Clears and refills in place rather than replacing the list, since the adapter holds this
        // exact list object.
        this.videos.clear();
        this.videos.addAll(videos);
        videoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFeedLoaded(List<OfferImages> feedItems) {

        // Hides the shared bar even if the video load is still running; the two loads are not
        // coordinated.
        binding.progressBar.hide();
        this.feedItems.clear();
        this.feedItems.addAll(feedItems);
        feedAdapter.notifyDataSetChanged();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selected_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = getBinding();
        // Must precede the loads below so presenter callbacks reach this activity.
        presenter.setTarget(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // The launching intent must carry extras with questionTitle, questionTitleEng, questionTag
        // and questionID; a missing key yields null.
        Bundle extras = getIntent().getExtras();
        questionTitle = extras.getString("questionTitle");
        questionTitleEng = extras.getString("questionTitleEng");
        questionTag = extras.getString("questionTag");
        questionId = extras.getString("questionID");
        Log.wtf("QUESTION_ID::",questionId);

        // Mode 0 is MODE_PRIVATE. With no saved language the escaped default string is used, which
        // is also the first string loadVideos compares against.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("userLang", 0);
        language = pref.getString("lang", "\u0939\u093f\u0928\u094d\u0926\u0940");

        binding.titleText.setText(questionTitle);

        Bundle bundle = new Bundle();
        // Logs the English title rather than the displayed one.
        bundle.putString("ask_us_question",questionTitleEng);
        analytics.logEvent("ask_us_ques",bundle);

        BottomNavigationView bottomNavigationView;
        bottomNavigationView = binding.bottomNavigationBar.bottomNavigationView;
        // Marks the current tab before the listener is attached, so this selection fires no
        // navigation event.
        bottomNavigationView.setSelectedItemId(R.id.navigation_ask_us);
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        // Returning true shows the tapped item as selected; an unlisted id falls
                        // through to false and leaves the selection unchanged.
                        switch (item.getItemId()) {

                            // Profile and feed replace this screen by calling finish, while offers
                            // is started on top and keeps this screen in the back stack.
                            case R.id.navigation_profile:

                                Bundle bundle2 = new Bundle();
                                bundle2.putString("Saathealth","");
                                analytics.logEvent("profile_tab",bundle2);
                                startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                                finish();
                                return true;

                            case R.id.navigation_dashboard:

                                Bundle bundle3 = new Bundle();
                                bundle3.putString("Saathealth","");
                                analytics.logEvent("home_tab",bundle3);
                                // Home goes back instead of starting a screen, returning to
                                // whatever launched this one.
                                onBackPressed();
                                return true;

                            case R.id.navigation_ask_us:

                                Bundle bundle4 = new Bundle();
                                bundle4.putString("Saathealth","");
                                analytics.logEvent("ask_us",bundle4);
                                // Already on this tab, so only the event is logged.
                                return true;

                            case R.id.navigation_offers:

                                Bundle bundle5 = new Bundle();
                                bundle5.putString("Saathealth","");
                                analytics.logEvent("u_offer_tab",bundle5);

                                startActivity(new Intent(getApplicationContext(), OfferListActivity.class));

                                return true;

                            case R.id.navigation_feed:

                                Bundle bundle6 = new Bundle();
                                bundle6.putString("Saathealth","");
                                analytics.logEvent("feed_tab",bundle6);

                                //Retrieve the topic count value using the key
                                SharedPreferences prefs = getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE);
                                // Reads a count saved under this preference file; 0 when nothing
                                // is stored.
                                int topComCount = prefs.getInt("topic_count", 0);
                                Log.d("Topics", "TOPIC_COUNTS: "+topComCount);

                                //Pass the value on to the next activity through the intent extras
                                Intent intent = new Intent(getApplicationContext(), FeedActivity.class);

                                Bundle bundle = new Bundle();
                                bundle.putString("instaTopicVal", "");
                                bundle.putString("instaTopicTitle", "");
                                bundle.putString("instaTopicHashTag", "saathealth101");
                                // Index of the last topic: a stored count of 5 gives 4, and with
                                // nothing stored the default 0 gives -1.
                                bundle.putInt("selectedIndex",topComCount - 1);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                // Removing this screen means back from the feed does not return
                                // here.
                                finish();
                            return true;

                        }
                        return false;
                    }
                });

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both adapters receive the application context but replace it with the parent's context
        // when they create holders.
        videoAdapter = new VideoAdapter(videos, getApplicationContext(), questionTitle);
        // Two-column grid; with at most four videos it never shows more than two rows.
        binding.askUsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.askUsRecycler.setAdapter(videoAdapter);

        feedAdapter = new FeedAdapter(feedItems, getApplicationContext(), questionTitle);
        binding.questionsListRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        binding.questionsListRecycler.setAdapter(feedAdapter);

        // Loads start only after both adapters exist, because the callbacks call
        // notifyDataSetChanged on them.
        if (isNetworkConnected()) {

            presenter.loadVideos(questionId,language);
            presenter.loadFeed(questionTag);

        } else {
            showConnectionErrorDialog(this, "First Custom Dialog");
        }

    }

    @Override
    public int getVariableId() {
        // data binding variable id of the view model
        return 6;
    }

    @Override
    public SelectedQuestionPresenter createViewModel() {

        // Same per-activity presenter lookup as in OtherQuestionActivity; viewModelFactory must be
        // injected before this runs.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(SelectedQuestionPresenter.class);
        return presenter;
    }
}

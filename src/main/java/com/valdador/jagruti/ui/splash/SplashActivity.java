/*
 * Routes each launch of the app to a first screen. If the launch intent carries extras, onCreate
 * reads the "action" string, copies any related fields into new extras and starts the matching
 * screen in a fresh task, then finishes. With no extras, or an action it does not recognise, it
 * hands off to SplashPresenter.startSplashFlow. The presenter later calls back through SplashView,
 * and both callbacks wait splashDelayMillis before opening MainActivity. The presenter must be
 * created in createViewModel and must have this activity set as its target before any callback can
 * arrive.
 */
package com.valdador.jagruti.ui.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProviders;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.SplashBindingBase;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfileActivity;
import com.valdador.jagruti.ui.quiz.QuizActivity;
import com.valdador.jagruti.ui.videos.VideoListActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

/**
 * Activity for splash screen
 */
public class SplashActivity extends BaseActivity<SplashBindingBase, SplashPresenter>
        implements SplashView {

    /**
     * Delay in milliseconds, 2000 or two seconds, that both SplashView callbacks wait before
     * leaving the splash screen.
     */
    private static int splashDelayMillis = 2000;
    /**
     * Assigned in createViewModel; onCreate uses it right after super.onCreate, so it must be set
     * by then.
     */
    private SplashPresenter presenter;
    /**
     * Created in onCreate and read later by the delayed runnables, so those runnables depend on
     * onCreate having run first.
     */
    private FirebaseAnalytics analytics;

    /**
     * Package-private so that SplashActivityMembersInjector can assign it; it must be set before
     * createViewModel passes it to ViewModelProviders.
     */
    ViewModelFactory viewModelFactory;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public SplashPresenter createViewModel() {
        // ViewModelProviders keeps one SplashPresenter per activity scope, so this returns the
        // same instance across configuration changes.
        presenter = ViewModelProviders.of(this, viewModelFactory).get(SplashPresenter.class);
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity as the presenter's target, so that the presenter's routing
        // reaches openMainScreen or showDashboardPreview.
        presenter.setTarget(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // When extras are present, every branch below except the final else navigates at once and
        // skips the presenter's seeding flow.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing action becomes an empty string, so the comparisons below cannot throw, and
            // an empty action falls into the dashboard branch.
            String action = bundle.getString("action") != null
                    ? bundle.getString("action") : "";

            // Matching ignores case, so "DASHBOARD", "dashboard" and an absent action all open
            // MainActivity directly.
            if (action.equalsIgnoreCase("Dashboard") || action.equalsIgnoreCase("")) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // NEW_TASK together with CLEAR_TASK replaces the whole back stack, and finish()
                // removes the splash screen, so pressing back from the target screen does not
                // return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("video_topic")) {
                Intent intent = new Intent(getApplicationContext(), VideoMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("video_list")) {
                Intent intent = new Intent(getApplicationContext(), VideoListActivity.class);
                Bundle bundleNew = new Bundle();

                // Missing notification fields default to empty strings, so VideoListActivity
                // always receives non-null values under these keys.
                String videoTopicTitle = bundle.getString("topic_title") != null
                        ? bundle.getString("topic_title") : "";

                String videoTopicVal = bundle.getString("topic_val") != null
                        ? bundle.getString("topic_val") : "";

                bundleNew.putString("videoTopicTitle", videoTopicTitle);
                bundleNew.putString("videoTopicVal", videoTopicVal);
                // Marks where the launch came from; the saath_tv branch writes "tv_list" under the
                // same key for the same screen.
                bundleNew.putString("isFromNotification", "video_list");
                intent.putExtras(bundleNew);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("video_player")) {
                Intent intent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                Bundle bundleNew = new Bundle();

                String videoID = bundle.getString("video_id") != null
                        ? bundle.getString("video_id") : "";

                String videoName = bundle.getString("video_name") != null
                        ? bundle.getString("video_name") : "";

                String url = bundle.getString("video_url") != null
                        ? bundle.getString("video_url") : "";

                String videoThumb = bundle.getString("video_thumb") != null
                        ? bundle.getString("video_thumb") : "";

                // Only the id, name, url and thumbnail come from the incoming extras; the topic is
                // left empty and "related" is fixed to "relatedQuiz".
                bundleNew.putString("videoTopic", "");
                bundleNew.putString("videoId", videoID);
                bundleNew.putString("videoName", videoName);
                bundleNew.putString("url", url);
                bundleNew.putString("videoThumb", videoThumb);
                bundleNew.putString("related", "relatedQuiz");
                intent.putExtras(bundleNew);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("insta")) {

                // A missing count defaults to "0", which after parsing gives a selectedIndex of
                // -1.
                String instaCount = bundle.getString("topic_count") != null
                        ? bundle.getString("topic_count") : "0";

                int instaCounts;
                // Text that is not a number, such as "abc", is caught here and treated as 0 rather
                // than crashing the launch.
                try {
                    instaCounts = Integer.valueOf(instaCount);
                } catch (NumberFormatException e) {
                    instaCounts = 0;
                }

                Intent intent = new Intent(getApplicationContext(), FeedActivity.class);
                Bundle bundleNew = new Bundle();
                bundleNew.putString("instaTopicVal", "");
                bundleNew.putString("instaTopicTitle", "");
                bundleNew.putString("instaTopicHashTag", "saathealth101");
                // Turns the count into a zero-based index: "3" becomes 2, while a missing or
                // invalid count becomes -1.
                bundleNew.putInt("selectedIndex", (instaCounts - 1));
                intent.putExtras(bundleNew);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("quiz_list")) {
                Intent intent = new Intent(getApplicationContext(), QuizActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("offer_list")) {
                Intent intent = new Intent(getApplicationContext(), OfferListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("profile")) {
                Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("complete_profile")) {
                Intent intent = new Intent(getApplicationContext(), CompleteProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("ask_us")) {
                Intent intent = new Intent(getApplicationContext(), AskUsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("saath_tv")) {
                // Opens the same list screen as video_list, but with a fixed topic value and a
                // title taken from string resources instead of from the extras.
                Intent intent = new Intent(getApplicationContext(), VideoListActivity.class);
                Bundle bundleNew = new Bundle();
                bundleNew.putString("videoTopicVal", "SaathTV");
                bundleNew.putString("videoTopicTitle", getString(R.string.tv_t));
                bundleNew.putString("isFromNotification", "tv_list");
                intent.putExtras(bundleNew);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (action.equalsIgnoreCase("url")) {
                // Falls back to a built-in address when the extras carry no link.
                String url = bundle.getString("link") != null ? bundle.getString("link")
                        : "https://www.healthportal.example";

                // A plain VIEW intent with no flags, so the system chooses which app opens the
                // link; the splash screen then finishes.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                finish();
            } else {
                // Any action that none of the branches above recognise falls back to the normal
                // seeding and routing flow.
                presenter.startSplashFlow();
            }
        } else {
            // A launch with no extras always takes the normal flow: the presenter seeds data and
            // then calls one of the SplashView methods.
            presenter.startSplashFlow();
        }
    }

    @Override
    public void openMainScreen() {
        // The no-argument Handler binds to the current thread's looper. The presenter observes on
        // the main thread, so the runnable runs there after splashDelayMillis.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 300000 ms gives a five-minute analytics session timeout, set just before the app
                // moves on to the main screen.
                analytics.setSessionTimeoutDuration(300000L);
                // No task flags are added here, unlike the extras branches; finishing the splash
                // screen alone keeps it off the back stack.
                Intent intent = MainActivity.createIntent(SplashActivity.this);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, splashDelayMillis);
    }

    @Override
    public void showDashboardPreview() {
        // Same as openMainScreen, except it first logs a "dashboard_preview" event with one empty
        // parameter. The presenter uses it for logged-out users.
        Bundle params = new Bundle();
        params.putString("Saathealth", "");
        analytics.logEvent("dashboard_preview", params);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                analytics.setSessionTimeoutDuration(300000L);
                Intent intent = MainActivity.createIntent(SplashActivity.this);
                startActivity(intent);
                SplashActivity.this.finish();
            }
        }, splashDelayMillis);
    }
}

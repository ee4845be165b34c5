/*
 * Shows the quiz tab: five auto-cycling carousels, one per topic, each filled from a Firestore
 * query from viewModel.queryByTopic. onCreate reads the saved language and calls setupUi, which
 * wires the bottom navigation, builds the adapters, checks connectivity and fires all five loads
 * through loadAllQuizzes. Each load clears its list, turns up to three documents into QuizItem
 * entries plus a trailing show_more entry, and notifies its adapter, while trackLoad counts open
 * queries so the progress bar can hide. Taps arrive in openQuiz, which sends guests to sign-in or
 * starts QuizQuestionActivity for a result; a "refresh" flag in default preferences then reloads
 * every carousel.
 */
package com.valdador.jagruti.ui.quiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.databinding.QuizBaseBinding;
import com.valdador.jagruti.offer.QuizItem;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.VideoMainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Quiz tab screen with five topic carousels: COVID19, health, learning, nutrition and parenting.
 * Each is filled from viewModel.queryByTopic with up to three quizzes plus a trailing
 * "show_more" slide.
 */
public class QuizActivity extends BaseActivity<QuizBaseBinding, QuizRepository> implements QuizItemListener {
    /**
     * Supplies the per-topic Firestore queries and the login state; the same instance is also
     * handed to all five adapters.
     */
    private QuizRepository viewModel;
    /**
     * Cached from getBinding in onCreate; the loader callbacks write through it to hide containers
     * and the progress bar.
     */
    private QuizBaseBinding binding;

    /**
     * One adapter per slider, created in setupUi; the load methods call notifyDataSetChanged on
     * them after each change to their list.
     */
    private QuizOffersAdapter covidAdapter, healthAdapter, learningAdapter, nutritionAdapter, parentingAdapter;
    /**
     * Owned by this activity and handed to the matching adapter at creation. The load methods
     * mutate these same list objects in place and never reassign them.
     */
    private List<QuizItem> covidItems = new ArrayList<>(), healthItems = new ArrayList<>(), learningItems = new ArrayList<>(), nutritionItems = new ArrayList<>(), parentingItems = new ArrayList<>();

    /**
     * Package-private so QuizActivityInjector can set it; createViewModel reads it, so it must be
     * set before that runs.
     */
    ViewModelFactory viewModelFactory;
    private BottomNavigationView bottomNav;

    /**
     * Saved UI language from onCreate. Each loader compares it with two fixed spellings to choose
     * between the titl/thmb fields and the titl_guj/thmb_guj fields; any other value keeps
     * titl/thmb.
     */
    String language;

    /**
     * Created in onCreate before setupUi, so it is already set when the navigation listener logs a
     * tab event.
     */
    private FirebaseAnalytics analytics;

    /**
     * Handed to loadAllQuizzes when a quiz result asks for a refresh.
     */
    private int tabIndex;

    /**
     * Topic queries still running; progressBar is hidden when this drops to 0.
     */
    private int pendingLoads;


    /**
     * Must run after binding, viewModel and language are set in onCreate. Adapters are created
     * before any load starts, and sliders get them after the load has been fired.
     */
    private void setupUi() {
        // Shown first; trackLoad hides it when the last query completes, and the offline branch
        // below hides it directly.
        binding.progressBar.show();
         bottomNav = binding.bottomNavigationBar.bottomNavigationView;
        // Marks this screen's tab before the listener is attached, so the selection does not run
        // the navigation switch below.
        bottomNav.setSelectedItemId(R.id.navigation_feed);
        // Makes the first menu item non-checkable, so tapping it never leaves it shown as the
        // selected tab.
        bottomNav.getMenu().getItem(0).setCheckable(false);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent i;
                // Home starts MainActivity with CLEAR_TOP and does not call finish itself. Ask-us,
                // videos and profile each finish this activity after starting their screen, and
                // only the videos branch sends no analytics event.
                switch (item.getItemId()) {
                    case R.id.navigation_dashboard:

                        Bundle params4 = new Bundle();
                        params4.putString("Saathealth", "");
                        analytics.logEvent("home_tab", params4);
                        Intent dd = new Intent(getApplicationContext(), MainActivity.class);
                        dd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(dd);

                        return true;
                    // Already on this tab, so the tap is consumed with no action.
                    case R.id.navigation_feed:

                        return true;
                    case R.id.navigation_ask_us:

                        Bundle params3 = new Bundle();
                        params3.putString("Saathealth", "");
                        analytics.logEvent("ask_us", params3);
                        i = new Intent(getApplicationContext(), AskUsActivity.class);
                        startActivity(i);
                        finish();

                        return true;
                    case R.id.navigation_offers:

                        Intent ff = new Intent(getApplicationContext(), VideoMainActivity.class);
                        startActivity(ff);
                        finish();
                        return true;
                    case R.id.navigation_profile:

                        Bundle params5 = new Bundle();
                        params5.putString("Saathealth", "");
                        analytics.logEvent("profile_tab", params5);

                        Intent gg = new Intent(getApplicationContext(), ProfileActivity.class);
                        startActivity(gg);

                        finish();
                        return true;
                }
                // Unknown ids return false, so the tap is not shown as a selection.
                return false;
            }

        });
        // Created before loadAllQuizzes because the load methods call notifyDataSetChanged on them
        // right away. All five share this activity as listener and the same viewModel.
        covidAdapter = new QuizOffersAdapter(covidItems, this, viewModel);
        healthAdapter = new QuizOffersAdapter(healthItems, this, viewModel);
        learningAdapter = new QuizOffersAdapter(learningItems, this, viewModel);
        nutritionAdapter = new QuizOffersAdapter(nutritionItems, this, viewModel);
        parentingAdapter = new QuizOffersAdapter(parentingItems, this, viewModel);

        // When offline, no query starts, so pendingLoads stays 0 and the progress bar has to be
        // hidden here instead of by trackLoad.
        if (initBinding()) {
            loadAllQuizzes(0);
        } else {
            showErrorDialog(this, "First Custom Dialog");
            binding.progressBar.hide();
        }


        // All five sliders get the same settings: worm indicator, left-to-right cycling, an
        // 18-second delay and a 1200 ms slide animation. Adapters can be attached after the loads
        // fire because query results reach the lists through main-thread callbacks that run after
        // setupUi returns.
        binding.slider1.setSliderAdapter(covidAdapter);
        binding.slider1.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider1.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.slider1.setAutoCycleDirection(View.LAYOUT_DIRECTION_LTR);
        binding.slider1.setIndicatorSelectedColor(Color.WHITE);
        binding.slider1.setIndicatorUnselectedColor(Color.GRAY);
        binding.slider1.setScrollTimeInSec(18);
        binding.slider1.setSliderAnimationDuration(1200);
        binding.slider1.startAutoCycle();

        binding.slider2.setSliderAdapter(healthAdapter);
        binding.slider2.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider2.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.slider2.setAutoCycleDirection(View.LAYOUT_DIRECTION_LTR);
        binding.slider2.setIndicatorSelectedColor(Color.WHITE);
        binding.slider2.setIndicatorUnselectedColor(Color.GRAY);
        binding.slider2.setScrollTimeInSec(18); //set scroll delay in seconds :
        binding.slider2.setSliderAnimationDuration(1200);
        binding.slider2.startAutoCycle();


        binding.slider3.setSliderAdapter(learningAdapter);
        binding.slider3.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider3.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.slider3.setAutoCycleDirection(View.LAYOUT_DIRECTION_LTR);
        binding.slider3.setIndicatorSelectedColor(Color.WHITE);
        binding.slider3.setIndicatorUnselectedColor(Color.GRAY);
        binding.slider3.setScrollTimeInSec(18); //set scroll delay in seconds :
        binding.slider3.setSliderAnimationDuration(1200);
        binding.slider3.startAutoCycle();

        binding.slider4.setSliderAdapter(nutritionAdapter);
        binding.slider4.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider4.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.slider4.setAutoCycleDirection(View.LAYOUT_DIRECTION_LTR);
        binding.slider4.setIndicatorSelectedColor(Color.WHITE);
        binding.slider4.setIndicatorUnselectedColor(Color.GRAY);
        binding.slider4.setScrollTimeInSec(18); //set scroll delay in seconds :
        binding.slider4.setSliderAnimationDuration(1200);
        binding.slider4.startAutoCycle();

        binding.slider5.setSliderAdapter(parentingAdapter);
        binding.slider5.setIndicatorAnimation(com.smarteist.autoimageslider.IndicatorAnimations.WORM);
        binding.slider5.setSliderTransformAnimation(com.smarteist.autoimageslider.SliderAnimations.SIMPLETRANSFORMATION);
        binding.slider5.setAutoCycleDirection(View.LAYOUT_DIRECTION_LTR);
        binding.slider5.setIndicatorSelectedColor(Color.WHITE);
        binding.slider5.setIndicatorUnselectedColor(Color.GRAY);
        binding.slider5.setScrollTimeInSec(18); //set scroll delay in seconds :
        binding.slider5.setSliderAnimationDuration(1200);
        binding.slider5.startAutoCycle();

    }

    /**
     * Builds a plain intent for this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, QuizActivity.class);
    }

    /**
     * Checks connectivity only. It returns true when an active network exists and is connected,
     * and false when there is no network or the network is not yet connected.
     */
    public boolean initBinding() {

        ConnectivityManager m11;
        m11 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ninfo = m11.getActiveNetworkInfo();
        if (ninfo != null && ninfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the COVID19 carousel. The list is emptied and the adapter notified at once, so the
     * slider is blank until the query answers. An empty result hides binding.container; a
     * failure only logs.
     */
    public void loadCovidOffers() {

        // Clearing and notifying before the query runs means a reload blanks the slider instead of
        // showing stale entries while it waits.
        covidItems.clear();
        covidAdapter.notifyDataSetChanged();
        // trackLoad counts this query in pendingLoads. Its completion listener fires on success
        // and on failure, so a failed topic still lets the progress bar hide.
        Task<QuerySnapshot> task= viewModel.queryByTopic("COVID19").get();
        trackLoad(task);
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
                String title;
                String offerID;
                String offerImg;
                if (documentSnapshots.isEmpty()) {
                    binding.container.setVisibility(View.GONE);
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                } else {

                    // The Gujarati spelling selects titl_guj and the thmb_guj thumbnail. The Hindi
                    // spelling and any other value keep titl and thmb.
                    String titleString = "titl";
                    Boolean gujarati = false;
                    if(language.equals("हिन्दी")){
                        titleString = "titl";
                        gujarati = false;
                    } else if(language.equals("ગુજરાતી")){
                        titleString = "titl_guj";
                        gujarati = true;
                    }
                        // Documents are taken in query order, and skipped ones don't count toward
                        // the cap of three.
                        for(DocumentSnapshot doc : documentSnapshots.getDocuments()) {

                        Map<String, Object> data1 = doc.getData();

                        // Documents whose title in the chosen language is missing or empty are
                        // skipped, so an entry never shows a title taken from the other language.
                        if(data1.get(titleString) == null){
                            continue;
                        }
                        if (data1.get(titleString).toString().equals("")) {
                            continue;
                        }
                        // Reads the same key as titleString, since gujarati and titleString are
                        // always set together.
                        title = data1.get(gujarati ? "titl_guj" : "titl").toString();

                        // A missing thumbnail leaves an empty URL rather than null.
                        offerImg = "";

                        if(data1.get(gujarati ? "thmb_guj" : "thmb") != null) {
                            offerImg = data1.get(gujarati ? "thmb_guj" : "thmb").toString();
                        }

                        // Every document that passes the title checks must carry _id, because
                        // toString is called on it without a null check.
                        offerID = data1.get("_id").toString();

                        covidItems.add(new QuizItem(title, offerImg, offerID, false, 0));
                        // Caps the real entries at three. Example: with five documents where the
                        // second has an empty title, documents 1, 3 and 4 are added and the loop
                        // stops.
                        if (covidItems.size() == 3) {
                            break;
                        }
                    }
                    // Appended after every non-empty result, even when all documents were skipped,
                    // so the list ends with 1 to 4 entries. The constructor positions that hold
                    // thumbnail and id for a quiz carry the topic key and a localized label here.
                    covidItems.add(new QuizItem("show_more", "COVID19", getString(R.string.covid), false, 0));
                    covidAdapter.notifyDataSetChanged();
                }
            }
        });
        // On failure the list stays empty, as it was cleared above, and the progress bar still
        // hides through trackLoad.
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&Parenting", "onFailure: No videos found " + e.getMessage());

            }
        });
    }

    /**
     * Same flow for "health", but an empty result only logs: no container is hidden, so the
     * cleared slider stays on screen with no entries.
     */
    public void loadHealthOffers() {

        healthItems.clear();
        healthAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> task= viewModel.queryByTopic("health").get();
        trackLoad(task);
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {

                String title;
                String offerID;
                String offerImg;
                if (documentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                } else {

                    String titleString = "titl";
                    Boolean gujarati = false;
                    if(language.equals("हिन्दी")){
                        titleString = "titl";
                        gujarati = false;
                    } else if(language.equals("ગુજરાતી")){
                        titleString = "titl_guj";
                        gujarati = true;
                    }
                        for(DocumentSnapshot doc : documentSnapshots.getDocuments()) {

                        Map<String, Object> data1 = doc.getData();

                        if(data1.get(titleString) == null){
                            continue;
                        }
                        if (data1.get(titleString).toString().equals("")) {
                            continue;
                        }
                        title = data1.get(gujarati ? "titl_guj" : "titl").toString();

                        offerImg = "";

                        if(data1.get(gujarati ? "thmb_guj" : "thmb") != null) {
                            offerImg = data1.get(gujarati ? "thmb_guj" : "thmb").toString();
                        }

                        offerID = data1.get("_id").toString();

                        healthItems.add(new QuizItem(title, offerImg, offerID, false, 0));
                        if (healthItems.size() == 3) {
                            break;
                        }
                    }
                    // The health label from resources becomes the show_more entry's third
                    // argument, as in the other topics.
                    healthItems.add(new QuizItem("show_more", "health", getString(R.string.health), false, 0));

                    healthAdapter.notifyDataSetChanged();
                }
            }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&Parenting", "onFailure: No videos found " + e.getMessage());

            }
        });
    }

    /**
     * Same flow for "learning". An empty result hides binding.sliderContainer.
     */
    public void loadLearningOffers() {
        // The list is cleared first for the same reason as in the COVID19 load.
        learningItems.clear();
        learningAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> task= viewModel.queryByTopic("learning").get();
        trackLoad(task);
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {

                String title;
                String offerID;
                String offerImg;
                if (documentSnapshots.isEmpty()) {
                    // This hides sliderContainer, which is a different view from the container the
                    // COVID19 load hides.
                    binding.sliderContainer.setVisibility(View.GONE);
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                } else {


                    String titleString = "titl";
                    Boolean gujarati = false;
                    if (language.equals("हिन्दी")) {
                        titleString = "titl";
                        gujarati = false;
                    } else if (language.equals("ગુજરાતી")) {
                        titleString = "titl_guj";
                        gujarati = true;
                    }
                        for(DocumentSnapshot doc : documentSnapshots.getDocuments()) {

                        Map<String, Object> data1 = doc.getData();

                        if (data1.get(titleString) == null) {
                            continue;
                        }
                        if (data1.get(titleString).toString().equals("")) {
                            continue;
                        }
                        title = data1.get(gujarati ? "titl_guj" : "titl").toString();

                        offerImg = "";

                        if (data1.get(gujarati ? "thmb_guj" : "thmb") != null) {
                            offerImg = data1.get(gujarati ? "thmb_guj" : "thmb").toString();
                        }
                        offerID = data1.get("_id").toString();

                        learningItems.add(new QuizItem(title, offerImg, offerID, false, 0));
                        if (learningItems.size() == 3) {
                            break;
                        }
                    }
                    learningItems.add(new QuizItem("show_more", "learning", getString(R.string.learning), false, 0));

                    learningAdapter.notifyDataSetChanged();
                }
            }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&Parenting", "onFailure: No videos found " + e.getMessage());

            }
        });
    }

    /**
     * Same flow for "nutrition"; an empty result only logs and hides nothing. The thumbnail block
     * after the generic lookup overwrites the thumbnail picked there.
     */
    public void loadNutritionOffers() {

        nutritionItems.clear();
        nutritionAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> task= viewModel.queryByTopic("nutrition").get();
        trackLoad(task);
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
                String title;
                String offerID;
                String offerImg;
                if (documentSnapshots.isEmpty()) {
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                } else {

                    String titleString = "titl";
                    Boolean gujarati = false;
                    if(language.equals("हिन्दी")){
                        titleString = "titl";
                        gujarati = false;
                    } else if(language.equals("ગુજરાતી")){
                        titleString = "titl_guj";
                        gujarati = true;
                    }
                        for(DocumentSnapshot doc : documentSnapshots.getDocuments()) {

                        Map<String, Object> data1 = doc.getData();

                        if(data1.get(titleString) == null){
                            continue;
                        }
                        if (data1.get(titleString).toString().equals("")) {
                            continue;
                        }
                        title = data1.get(gujarati ? "titl_guj" : "titl").toString();

                        offerImg = "";

                        if(data1.get(gujarati ? "thmb_guj" : "thmb") != null) {
                            offerImg = data1.get(gujarati ? "thmb_guj" : "thmb").toString();
                        }

                        // Gujarati falls back to the default thumbnail when it has none of its own
                        if(gujarati) {
                            // Example: for a Gujarati user and a document with thmb but no
                            // thmb_guj, the lookup above leaves an empty string and this branch
                            // sets the thmb URL.
                            if(data1.get("thmb_guj") != null) {
                                offerImg = data1.get("thmb_guj").toString();
                            } else if(data1.get("thmb") != null){
                                offerImg = data1.get("thmb").toString();
                            }
                        } else {
                            if(data1.get("thmb") != null) {
                                offerImg = data1.get("thmb").toString();
                            }
                        }
                        offerID = data1.get("_id").toString();

                        nutritionItems.add(new QuizItem(title, offerImg, offerID, false, 0));

                        if (nutritionItems.size() == 3) {
                            break;
                        }
                    }
                    nutritionItems.add(new QuizItem("show_more", "nutrition", getString(R.string.nutrition), false, 0));


                    nutritionAdapter.notifyDataSetChanged();
                }
            }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.d("&&&&Parenting", "onFailure: No videos found " + e.getMessage());

            }
        });
    }

    /**
     * Same flow for "parenting", except that an empty result shows a long "0 VIDEOS" toast and a
     * failure shows a long toast with the error message, in addition to logging.
     */
    public void loadParentingOffers() {
        parentingItems.clear();
        parentingAdapter.notifyDataSetChanged();
        Task<QuerySnapshot> task= viewModel.queryByTopic("parenting").get();
        trackLoad(task);
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {

                String title;
                String offerID;
                String offerImg;
                if (documentSnapshots.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "0 VIDEOS", Toast.LENGTH_LONG).show();
                    Log.d("@@@@", "onSuccess: No offer docs");
                    return;
                } else {

                    String titleString = "titl";
                    Boolean gujarati = false;
                    if(language.equals("हिन्दी")){
                        titleString = "titl";
                        gujarati = false;
                    } else if(language.equals("ગુજરાતી")){
                        titleString = "titl_guj";
                        gujarati = true;
                    }
                    for(DocumentSnapshot doc : documentSnapshots.getDocuments()) {

                        Map<String, Object> data1 = doc.getData();

                        if(data1.get(titleString) == null){
                            continue;
                        }
                        if (data1.get(titleString).toString().equals("")) {
                            continue;
                        }
                        title = data1.get(gujarati ? "titl_guj" : "titl").toString();

                        offerImg = "";

                        if(data1.get(gujarati ? "thmb_guj" : "thmb") != null) {
                            offerImg = data1.get(gujarati ? "thmb_guj" : "thmb").toString();
                        }

                        offerID = data1.get("_id").toString();

                        parentingItems.add(new QuizItem(title, offerImg, offerID, false, 0));
                        if (parentingItems.size() == 3) {
                            break;
                        }
                    }
                    parentingItems.add(new QuizItem("show_more", "parenting", getString(R.string.parenting), false, 0));
                    parentingAdapter.notifyDataSetChanged();
                }

            }
        });
        task.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getApplicationContext(), "Fail" + e.getMessage(), Toast.LENGTH_LONG).show();
                Log.d("&&&&Parenting", "onFailure: No videos found " + e.getMessage());

            }
        });
    }



    /**
     * Shows a transparent, cancelable sign-in prompt. Cancelling it, for example with back, clears
     * the player_timeout preferences and finishes this activity, while the button goes to login
     * instead.
     */
    public void showSignInPopup(final Activity activity) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.signin_popup);

        //set background transparent
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // editor.clear removes every entry in this file, not a single key, and apply
                // writes the change asynchronously.
                SharedPreferences playerSharedPref = getSharedPreferences("player_timeout", MODE_PRIVATE);

                SharedPreferences.Editor editor = playerSharedPref.edit();
                editor.clear();
                editor.apply();
                finish();
            }
        });

        Button goTolSignInButton = (Button) dialog.findViewById(R.id.signin_button);

        goTolSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToLogin();
            }
        });
        dialog.show();
    }

    /**
     * Shows a dialog that back cannot cancel; it closes only through btn_close. Closing runs
     * initBinding again and opens a fresh dialog while still offline, so the dialog keeps
     * returning until a network is connected.
     */
    public void showErrorDialog(final Activity activity, final String s) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.error_connection_layout);

        //set background transparent
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView closeBtnOffer = (ImageView) dialog.findViewById(R.id.btn_close);
        closeBtnOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!initBinding()) {
                    showErrorDialog(QuizActivity.this, "First Custom Dialog");
                }
            }
        });
        dialog.show();
    }

    /**
     * Called when a quiz item is tapped, through the QuizItemListener this activity gives each
     * adapter.
     */
    @Override
    public void openQuiz(QuizItem item) {
        SharedPreferences guestOfferPlayedPref = getSharedPreferences("guestQuizPlayed", Context.MODE_PRIVATE);
        // Guests get one quiz. Once guestQuizPlayed/alreadyPlayed is true and the user is not
        // logged in, the sign-in prompt shows instead, while logged-in users always pass. This
        // method only reads the flag and does not set it.
        if (!viewModel.isLoggedIn() && guestOfferPlayedPref.getBoolean("alreadyPlayed", false)) {
            onSignInRequired();
        } else {
            Log.d("&&&&", "openQuiz_id: " + item.getQuestionId());
            String title = item.getTitle();
            String questionId = item.getQuestionId();
            boolean isPlayed = item.isPlayed();
            int questionPlayed = item.getQuestionPlayed();
            // The extras carry the item's id, played state, played count, title and thumbnail.
            // Request code 2 routes the answer to onActivityResult, which does not check the code.
            Intent intent = new Intent(this, QuizQuestionActivity.class);
            intent.putExtra("questionID", questionId);
            intent.putExtra("isPlayed", isPlayed);
            intent.putExtra("questionPlayed", questionPlayed);
            intent.putExtra("title", item.getTitle());
            intent.putExtra("thumb", item.getImageUrl());
            startActivityForResult(intent, 2);

        }
    }

    public void onSignInRequired() {
        showSignInPopup(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quiz;
    }

    @Override
    public int getVariableId() {
        return 1;
    }


    @Override
    public QuizRepository createViewModel() {
        // onCreate uses viewModel right after super.onCreate, so it must be assigned by then.
        // viewModelFactory must already be injected.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(QuizRepository.class);
        return viewModel;
    }

    /**
     * Starts all five topic queries back to back. Each refills its own carousel independently, and
     * they can answer in any order.
     */
    public void loadAllQuizzes(int index) {
        SharedPreferences userSharedPref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String id = userSharedPref.getString("uid", "");
        String token = userSharedPref.getString("authToken", "");
        loadCovidOffers();
        loadHealthOffers();
        loadLearningOffers();
        loadNutritionOffers();
        loadParentingOffers();
        Log.d("qqqqqq", "before");
    }

    /**
     * Counts one more running query and hides the progress bar when the count returns to 0.
     * Listeners added without an executor run on the main thread, so the counter is only touched
     * from that thread. Example: five loads bring it to 5, and the fifth completion, success or
     * failure, takes it to 0.
     */
    private void trackLoad(Task<QuerySnapshot> task) {
        pendingLoads++;
        task.addOnCompleteListener(new com.google.android.gms.tasks.OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> t) {
                if (--pendingLoads == 0) {
                    binding.progressBar.hide();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("&&&&", "onActivityResult: " + requestCode + "  resultCode::" + resultCode + " gg:0");
        // Any returned result triggers this check, whatever the request or result code. The
        // "YourName" default only ensures that an unset quiz_status never matches "refresh", and
        // this method only reads the flag.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String sharedPreferencesAA = sharedPreferences.getString("quiz_status", "YourName");
        Log.d("sharedPreferencesAA:", "" + sharedPreferencesAA);
        if (sharedPreferencesAA.equalsIgnoreCase("refresh")) {
            loadAllQuizzes(tabIndex);
        }
        // These result-code branches only log and change no state.
        if (resultCode == 1 || resultCode == Activity.RESULT_CANCELED) {
            Log.d("&&&&", "onActivityResult: ok");
        }

        if (resultCode == 2) {
            Log.d("&&&&", "onActivityResult: CANCELLED");
        }
    }




    /**
     * super finishes this activity first. MainActivity then starts as the only activity of a fresh
     * task, because CLEAR_TASK combined with NEW_TASK clears the existing task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken before setupUi, which reads binding throughout.
        binding = getBinding();

        // Registers this activity as the repository's target before any load is fired.
        viewModel.setTarget(this);

        analytics = FirebaseAnalytics.getInstance(this);
        // Language comes from the userLang file and defaults to the Hindi spelling, so a user who
        // never chose a language gets the titl and thmb fields.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("userLang", 0);
        String restoredText = sharedPreferences.getString("lang", "हिन्दी");
        language = restoredText;
        setupUi();

        // Logged after setupUi, so the quiz_tab event is sent whether or not the device is online.
        Bundle params10 = new Bundle();
        params10.putString("Saathealth", "");
        analytics.logEvent("quiz_tab", params10);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("&&&&&", "onResume: ");
    }

    /**
     * Starts login as the root of a new task, which clears every activity in the current task,
     * including this one.
     */
    public void goToLogin() {
        Intent t = new Intent(getApplicationContext(), LoginActivity.class);
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(t);
    }


}

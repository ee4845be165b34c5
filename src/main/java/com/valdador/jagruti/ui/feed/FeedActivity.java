/*
 * Shows a topic feed screen with three data sources: a horizontal topic list, two auto-cycling
 * banner sliders filled from REST endpoints with quizzes and videos for the current topic, and a
 * list of feed posts fetched from a Firebase callable function by hashtag. onCreate reads the
 * topic, value, hashtag and selected index from intent extras. setupUi then wires navigation and
 * the sliders, and either asks the view model to pick a topic by hashtag or calls initBinding. The
 * activity registers itself with the view model through setTarget and implements FeedView;
 * updateTopic changes the shared topicValue and hashTag fields and reloads all three sources. The
 * list fields are refilled in place and their adapters notified, and dialogs report an empty feed
 * or a lost connection.
 */
package com.valdador.jagruti.ui.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.offer.OfferImages;
import com.valdador.jagruti.offer.OfferItem;
import com.valdador.jagruti.auth.api.AuthApi;
import com.valdador.jagruti.databinding.HomeBindingBase;
import com.valdador.jagruti.ui.askus.AskUsActivity;
import com.valdador.jagruti.ui.login.LoginActivity;
import com.valdador.jagruti.ui.main.MainActivity;
import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import com.valdador.jagruti.ui.profile.ProfileActivity;
import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.SliderAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FeedActivity extends BaseActivity<HomeBindingBase, TopicsPresenter>
        implements FeedView {

    /**
     * Milliseconds before showOfferErrorDialog closes itself; 3000 keeps the empty-feed notice up
     * for at most three seconds unless it is dismissed sooner.
     */
    private static int dismissDelayMs = 3000;
    private HomeBindingBase binding;
    private TopicsPresenter viewModel;
    private BottomNavigationView bottomNav;
    private FirebaseFunctions functions;
    private FeedBaseAdapter feedAdapter;
    private TopicsAdapter cardAdapter;
    private OfferBannerAdapter videoSliderAdapter;
    private OfferBannerAdapter quizSliderAdapter;
    private FirebaseAnalytics analytics;
    /**
     * Topic key appended to the quiz and video REST paths; for example, a value of abc requests
     * quiz_rest_services/quiz_by_topic/abc.
     */
    private String topicValue;
    AuthApi apiService;
    /**
     * Topics for the horizontal list. updateFeedItems refills this same list object rather than
     * replacing it, and cardAdapter is built from it.
     */
    private List<OfferItem> feedTopics = new ArrayList<>();
    /**
     * Feed posts shown by feedAdapter. It is declared as ArrayList because onSaveInstanceState
     * stores it with putParcelableArrayList; loadFeedContent and onRestoreInstanceState clear and
     * refill it in place.
     */
    private ArrayList<OfferImages> feedContent = new ArrayList<>();
    /**
     * Slider items. loadVideoItems and loadQuizItems refill these lists in place and notify the
     * slider adapters that setupUi builds from them.
     */
    private List<OfferBanner> videoItems = new ArrayList<>();
    private List<OfferBanner> quizItems = new ArrayList<>();
    /**
     * hashTag is kept stripped of non-alphanumeric characters and lower-cased; fetchFeedContent
     * sends it as the callable's hashtag parameter.
     */
    String topicTitle,hashTag;
    /**
     * Index of the highlighted topic. setupUi treats 9999 as a request to find the topic by
     * hashtag instead.
     */
    int selectedIndex;
    /**
     * Set only on the 9999 path; when true, onBackPressed just finishes instead of restarting
     * MainActivity.
     */
    boolean launchedFromPreview = false;

    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Calls the getFeedContent callable with the current hashtag, falling back to a fixed default
     * tag when hashTag is empty, and turns the result's data into a string with toString. If the
     * call fails, getResult inside the continuation rethrows, so the returned task completes
     * unsuccessfully. hashTag must be non-null because equalsIgnoreCase is called on it.
     */
    private Task<String> fetchFeedContent() {
        binding.progressBar.show();
        functions = FirebaseFunctions.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("hashtag", hashTag.equalsIgnoreCase("") ? "saathealth101" : hashTag);
        return functions
                .getHttpsCallable("getFeedContent")
                .call(map)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        String result = task.getResult().getData().toString();
                        return result;
                    }
                });
    }

    /**
     * Fetches feed posts and rebuilds feedContent from the JSON array in the callable result. Each
     * element must hold _caption, _type, _imageUrl and _linkUrl: a missing key makes get return
     * null, and the following getAsString throws NullPointerException, which the catch turns into
     * hiding the spinner and showing a toast. The listener runs on the main thread, so the list
     * and the adapter are updated there.
     */
    private void loadFeedContent() {
        binding.progressBar.show();
        fetchFeedContent()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        try {
                            if (task.isSuccessful()) {
                                // Cleared only on success, so a failed fetch leaves the previously
                                // shown posts in place.
                                feedContent.clear();
                                String result = task.getResult();
                                // The callable's data was turned into text by toString and is
                                // parsed back here, so that text must parse as a JSON array of
                                // objects.
                                JsonArray ja = new JsonParser().parse(result).getAsJsonArray();

                                for (JsonElement je : ja) {
                                    Uri linkUri, imageUri;
                                    JsonObject oj = je.getAsJsonObject();
                                    String _caption = oj.get("_caption").getAsString();
                                    String _type = oj.get("_type").getAsString();
                                    imageUri = Uri.parse((oj.get("_imageUrl").getAsString()));
                                    linkUri = Uri.parse(oj.get("_linkUrl").getAsString());
                                    OfferImages ofrImages = new OfferImages(_caption, _type, imageUri, linkUri);
                                    feedContent.add(ofrImages);
                                    feedAdapter.notifyDataSetChanged();
                                }
                                binding.progressBar.hide();
                                // A successful call that returns an empty array shows the no-feed
                                // dialog, which closes itself after dismissDelayMs.
                                if (feedContent.isEmpty()) {
                                    showOfferErrorDialog(FeedActivity.this, R.string.already_pending_offer_s, "offer");
                                }
                            } else {
                                // Failures from the callable or the continuation arrive here and
                                // are only logged.
                                Exception e = task.getException();
                                timber.log.Timber.e(e);
                            }
                        } catch (NullPointerException e) {
                            binding.progressBar.hide();
                            Toast.makeText(FeedActivity.this, "Try Again Later !", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Only reloads topics through the view model; the callers reload feed posts and slider items
     * separately.
     */
    private void resetFeedState() {
        viewModel.loadTopics();
    }

    /**
     * The intent carries no extras, but onCreate reads the topic extras and calls methods on them,
     * so callers must add instaTopicHashTag and the others before starting it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, FeedActivity.class);
    }

    /**
     * Wires the bottom navigation, attaches both sliders to adapters over videoItems and
     * quizItems, and starts the quiz and video loads. It then either resolves the topic by hashtag
     * (selectedIndex 9999) or builds the topic list through initBinding. It needs binding,
     * viewModel, analytics, apiService and the extras fields, which onCreate sets first.
     */
    private void setupUi(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            timber.log.Timber.d("Naya Batao");
        }
        bottomNav = binding.bottomNavigationBar.bottomNavigationView;
        // The item is selected before the listener is attached, so this initial selection does not
        // log a feed_tab event.
        bottomNav.setSelectedItemId(R.id.navigation_feed);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    // The home tab goes back through onBackPressed, which finishes this screen
                    // and, unless launchedFromPreview is set, restarts MainActivity as a fresh
                    // task.
                    case R.id.navigation_dashboard: {
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("home_tab", bundle);
                        onBackPressed();
                        return true;
                    }
                    // Each of the other tabs starts its own screen and finishes this one, so the
                    // feed is not left on the back stack.
                    case R.id.navigation_offers: {
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("u_offer_tab", bundle);
                        startActivity(new Intent(getApplicationContext(), OfferListActivity.class));
                        finish();
                        return true;
                    }
                    // Reselecting the current tab only logs; returning true keeps it selected.
                    case R.id.navigation_feed: {
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("feed_tab", bundle);
                        return true;
                    }
                    case R.id.navigation_ask_us: {
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("ask_us", bundle);
                        startActivity(new Intent(getApplicationContext(), AskUsActivity.class));
                        finish();
                        return true;

                    }
                    case R.id.navigation_profile: {
                        Bundle bundle = new Bundle();
                        bundle.putString("Saathealth", "");
                        analytics.logEvent("profile_tab", bundle);
                        startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
                        finish();
                        return true;
                    }
                }
                // Unknown ids return false, so the navigation view does not mark them selected.
                return false;

            }

        });


        // The loaders below refill videoItems and quizItems in place and then call
        // notifyDataSetChanged on these adapters.
        videoSliderAdapter = new OfferBannerAdapter(videoItems, FeedActivity.this, viewModel);
        quizSliderAdapter = new OfferBannerAdapter(quizItems, FeedActivity.this, viewModel);

        binding.secondImageSlider.setSliderAdapter(videoSliderAdapter);
        binding.secondImageSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
        binding.secondImageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.secondImageSlider.setAutoCycleDirection(0);
        binding.secondImageSlider.setIndicatorSelectedColor(Color.WHITE);
        binding.secondImageSlider.setIndicatorUnselectedColor(Color.GRAY);
        binding.secondImageSlider.setScrollTimeInSec(8); //set scroll delay in seconds :
        binding.secondImageSlider.startAutoCycle();

        // The quiz slider is set up exactly like the video slider above; only the adapter differs.
        binding.imageSlider.setSliderAdapter(quizSliderAdapter);
        binding.imageSlider.setIndicatorAnimation(IndicatorAnimations.WORM);
        binding.imageSlider.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        binding.imageSlider.setAutoCycleDirection(0);
        binding.imageSlider.setIndicatorSelectedColor(Color.WHITE);
        binding.imageSlider.setIndicatorUnselectedColor(Color.GRAY);
        binding.imageSlider.setScrollTimeInSec(8); //set scroll delay in seconds :
        binding.imageSlider.startAutoCycle();

        // The saved auth token defaults to an empty string when absent and is passed unchanged to
        // both REST calls.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String auth = sharedPreferences.getString("authToken", "");

        loadQuizItems(auth);
        loadVideoItems(auth);

        // 9999 marks a launch that must find its topic by hashtag. When offline, a connection
        // dialog is shown instead, and its close button retries the loads.
        if(selectedIndex == 9999){
            launchedFromPreview = true;
            if(isNetworkAvailable()){
                viewModel.selectTopicByHashtag(hashTag);
            }else {
                showConnectionErrorDialog(FeedActivity.this,"First Custom Dialog");
            }

        }else {

            initBinding();

        }

    }

    /**
     * Requests the quizzes for topicValue with the auth token and maps each JSON object to an
     * OfferBanner for the quiz slider. Every optional key falls back to an empty string except
     * type, which defaults to quiz; price and rate are fixed at 0 and 10. Retrofit delivers these
     * callbacks on the Android main thread, so quizItems and the adapter are updated there.
     */
    private void loadQuizItems(String auth) {
        // The list is cleared before the request, but the adapter is not notified until a response
        // arrives.
        quizItems.clear();
        Call<JsonArray> call = apiService.fetchVideos(auth, "quiz_rest_services/quiz_by_topic/" + topicValue);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                System.out.println("Quiz Health Fail");
                System.out.println(t.getMessage());

            }

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                // A null body, which Retrofit returns for a non-2xx status, or an empty array
                // leaves the list empty.
                if (response.body() != null && response.body().size() != 0) {

                    // Clearing again means that when two requests overlap, as when setupUi and
                    // initBinding both issue one, each response replaces the list instead of
                    // appending to it, so the last response to arrive wins.
                    quizItems.clear();
                    Integer number = 0;
                    for (int i = 0; i < response.body().size(); i++) {


                        JsonObject item = response.body().get(i).getAsJsonObject();
                        System.out.println(item);

                        // _id is read without a null check, so every element must contain it.
                        String id = item.get("_id").getAsString();

                        String heading_txt = null;
                        // The heading prefers a non-empty oTtl, then titl, then an empty string;
                        // for example, an empty oTtl with titl Diet gives the heading Diet.
                        if (item.get("oTtl") == null || item.get("oTtl").getAsString().equals("")) {
                            if (item.get("titl") == null) {
                                heading_txt = "";
                            } else {
                                heading_txt = item.get("titl").getAsString();
                            }
                        } else {
                            heading_txt = item.get("oTtl").getAsString();
                        }

                        String sub_heading = null;
                        if (item.get("desc") != null) {
                            sub_heading = item.get("desc").getAsString();
                        } else {
                            sub_heading = "";
                        }


                        String offerImageUrl = null;
                        // The image prefers a non-empty thmb, then web_thumb, then an empty
                        // string, following the same pattern as the heading.
                        if (item.get("thmb") == null || item.get("thmb").getAsString().equals("")) {
                            if (item.get("web_thumb") == null) {
                                offerImageUrl = "";
                            } else {
                                offerImageUrl = item.get("web_thumb").getAsString();
                            }
                        } else {
                            offerImageUrl = item.get("thmb").getAsString();
                        }

                        Uri imageUri = Uri.parse(offerImageUrl);


                        String doctorImgString = null;
                        if (item.get("thmbP") != null) {
                            doctorImgString = item.get("thmbP").getAsString();
                        } else {
                            doctorImgString = "";
                        }

                        Uri doctorImageUrl = Uri.parse(doctorImgString);


                        String starts = null;
                        if (item.get("ofrT") != null) {
                            starts = item.get("ofrT").getAsString();
                        } else {
                            starts = "";
                        }

                        // The server supplies no price or rating for these banners, so the fixed
                        // values 0 and 10 are passed to the constructor.
                        long price = 0;

                        long rate = 10;

                        String phone = null;
                        if (item.get("phn") != null) {
                            phone = item.get("phn").getAsString();
                        } else {
                            phone = "";
                        }

                        String tag = null;
                        if (item.get("type") != null) {
                            tag = item.get("type").getAsString();
                        } else {
                            // A missing type defaults to quiz here and to video in loadVideoItems.
                            tag = "quiz";
                        }

                        String topicId = null;
                        if (item.get("refId") != null) {
                            topicId = item.get("refId").getAsString();
                        } else {
                            topicId = "";
                        }

                        String refUrl = null;
                        if (item.get("url") != null) {
                            refUrl = item.get("url").getAsString();
                        } else {
                            refUrl = "";
                        }

                        String refTitle = null;
                        if (item.get("refTtl") != null) {
                            refTitle = item.get("refTtl").getAsString();
                        } else {
                            refTitle = "";
                        }

                        String refVal = null;
                        if (item.get("refVal") != null) {
                            refVal = item.get("refVal").getAsString();
                        } else {
                            refVal = "";
                        }

                        OfferBanner singleItem = new OfferBanner(id, heading_txt, sub_heading, imageUri,
                                doctorImageUrl, starts, price, rate, phone, tag, topicId, refUrl, refTitle, refVal);
                        quizItems.add(singleItem);
                        quizSliderAdapter.notifyDataSetChanged();
                    }
                    quizSliderAdapter.notifyDataSetChanged();
                    Log.d("#########", quizItems.toString());

                } else {
                    Log.d("aaaa", "No_Quiz_found");
                }

            }
        });
    }


    /**
     * Uses the same mapping as loadQuizItems against the video_rest_services/video_by_topic path
     * and fills videoItems for the second slider; the only difference in field handling is that a
     * missing type defaults to video.
     */
    private void loadVideoItems(String auth) {
        videoItems.clear();
        Call<JsonArray> call = apiService.fetchVideos(auth, "video_rest_services/video_by_topic/" + topicValue);
        call.enqueue(new Callback<JsonArray>() {
            @Override
            public void onFailure(Call<JsonArray> call, Throwable t) {

                System.out.println("Quiz Health Fail");
                System.out.println(t.getMessage());

            }

            @Override
            public void onResponse(Call<JsonArray> call, Response<JsonArray> response) {

                if (response.body() != null && response.body().size() != 0) {

                    // This second clear works as in loadQuizItems: overlapping responses replace
                    // each other instead of stacking.
                    videoItems.clear();
                    for (int i = 0; i < response.body().size(); i++) {


                        JsonObject item = response.body().get(i).getAsJsonObject();
                        System.out.println(item);

                        String id = item.get("_id").getAsString();

                        String heading_txt = null;
                        if (item.get("oTtl") == null || item.get("oTtl").getAsString().equals("")) {
                            if (item.get("titl") == null) {
                                heading_txt = "";
                            } else {
                                heading_txt = item.get("titl").getAsString();
                            }
                        } else {
                            heading_txt = item.get("oTtl").getAsString();
                        }

                        String sub_heading = null;
                        if (item.get("desc") != null) {
                            sub_heading = item.get("desc").getAsString();
                        } else {
                            sub_heading = "";
                        }


                        String offerImageUrl = null;
                        if (item.get("thmb") == null || item.get("thmb").getAsString().equals("")) {
                            if (item.get("web_thumb") == null) {
                                offerImageUrl = "";
                            } else {
                                offerImageUrl = item.get("web_thumb").getAsString();
                            }
                        } else {
                            offerImageUrl = item.get("thmb").getAsString();
                        }

                        Uri imageUri = Uri.parse(offerImageUrl);


                        String doctorImgString = null;
                        if (item.get("thmbP") != null) {
                            doctorImgString = item.get("thmbP").getAsString();
                        } else {
                            doctorImgString = "";
                        }

                        Uri doctorImageUrl = Uri.parse(doctorImgString);


                        String starts = null;
                        if (item.get("ofrT") != null) {
                            starts = item.get("ofrT").getAsString();
                        } else {
                            starts = "";
                        }

                        long price = 0;

                        long rate = 10;

                        String phone = null;
                        if (item.get("phn") != null) {
                            phone = item.get("phn").getAsString();
                        } else {
                            phone = "";
                        }

                        String tag = null;
                        if (item.get("type") != null) {
                            tag = item.get("type").getAsString();
                        } else {
                            tag = "video";
                        }

                        String topicId = null;
                        if (item.get("refId") != null) {
                            topicId = item.get("refId").getAsString();
                        } else {
                            topicId = "";
                        }

                        String refUrl = null;
                        if (item.get("url") != null) {
                            refUrl = item.get("url").getAsString();
                        } else {
                            refUrl = "";
                        }

                        String refTitle = null;
                        if (item.get("refTtl") != null) {
                            refTitle = item.get("refTtl").getAsString();
                        } else {
                            refTitle = "";
                        }

                        String refVal = null;
                        if (item.get("refVal") != null) {
                            refVal = item.get("refVal").getAsString();
                        } else {
                            refVal = "";
                        }

                        OfferBanner singleItem = new OfferBanner(id, heading_txt, sub_heading, imageUri,
                                doctorImageUrl, starts, price, rate, phone, tag, topicId, refUrl, refTitle, refVal);
                        videoItems.add(singleItem);
                        videoSliderAdapter.notifyDataSetChanged();

                    }
                    videoSliderAdapter.notifyDataSetChanged();
                    Log.d("#########", videoItems.toString());

                } else {
                    Log.d("aaaa", "No_Quiz_found");
                }

            }
        });
    }


    /**
     * Builds a new TopicsAdapter with the current selectedIndex for the horizontal topic list.
     * When online, it then reloads topics, quiz and video items, and also the feed if feedContent
     * holds at most two posts. When this is reached from onCreate the list is still empty, because
     * onRestoreInstanceState runs later in the lifecycle, so the feed is always fetched there.
     */
    public void initBinding() {


        cardAdapter = new TopicsAdapter(feedTopics, getApplicationContext(), viewModel, selectedIndex);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager1);
        binding.recyclerView.setAdapter(cardAdapter);


        if (isNetworkAvailable()) {
            binding.progressBar.show();
            resetFeedState();

            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String auth = sharedPreferences.getString("authToken", "");

            loadQuizItems(auth);
            loadVideoItems(auth);

            // If three or more posts are already shown, the callable is skipped; with 0, 1 or 2
            // posts the feed is fetched again.
            if (feedContent.size() <= 2) {

                loadFeedContent();


            } else {
                timber.log.Timber.d("null Bundle");
            }
        } else {
            showConnectionErrorDialog(FeedActivity.this, "First Custom Dialog");

        }
    }


    /**
     * No active network gives null and therefore false; a network that exists but is not connected
     * also gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void setSelectedIndex(int i) {
        Log.d("DATA", " INDEXPOSITION::" + i);
        selectedIndex = i;
        cardAdapter = new TopicsAdapter(feedTopics, getApplicationContext(), viewModel, selectedIndex);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager1);
        binding.recyclerView.setAdapter(cardAdapter);


        if (isNetworkAvailable()) {
            binding.progressBar.show();
            resetFeedState();

            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String auth = sharedPreferences.getString("authToken", "");

            loadQuizItems(auth);
            loadVideoItems(auth);

            if (feedContent.size() <= 2) {

                loadFeedContent();


            } else {
                timber.log.Timber.d("null Bundle");
            }
        } else {
            showConnectionErrorDialog(FeedActivity.this, "First Custom Dialog");

        }
    }

    /**
     * Logs a preview click and shows a cancelable sign-in popup; its button logs a login event and
     * opens LoginActivity, which clears the whole task.
     */
    public void showPreviewDialog(Activity activity) {

        Bundle bundle = new Bundle();
        bundle.putString("Saathealth", "");
        analytics.logEvent("dashboard_preview_click", bundle);

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.signin_popup);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btnDone = (Button) dialog.findViewById(R.id.signin_button);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();  // To Close alert
                Bundle bundle = new Bundle();
                bundle.putString("Saathealth", "");
                analytics.logEvent("dashboard_preview_login", bundle);
                openLoginScreen();
            }
        });


        dialog.show();

    }

    /**
     * Shows a cancelable popup with a fixed no-feed message and hides its close button, so the
     * popup ends through a back press, a touch outside it, or the delayed dismiss after
     * dismissDelayMs.
     */
    public void showOfferErrorDialog(Activity activity, int msg, String signal) {

        final Dialog dialog = new Dialog(FeedActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_offer_confirmation_layout);
        TextView msgText = dialog.findViewById(R.id.offer__error_alert_text);
        ImageView closeBtn = dialog.findViewById(R.id.btn_close);
        closeBtn.setVisibility(View.GONE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        msgText.setText(getString(R.string.no_insta_feed));
        ImageView Btn = dialog.findViewById(R.id.btn_close);
        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();  // To Close alert
            }
        });

        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.d("&&&&", "onDismiss: Offer alert");
            }
        });


        // new Handler() binds to the calling thread's looper, which is the main thread here
        // because the callers run on it. If the dialog was already closed, the delayed dismiss has
        // nothing left to close.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public void run() {

                dialog.dismiss();

            }

        }, dismissDelayMs);

    }

    /**
     * Shows a connection-lost popup. Its close button repeats the reloads from initBinding when
     * online, or opens another copy of this dialog when still offline, so the user keeps being
     * prompted until a connection appears or they cancel.
     */
    public void showConnectionErrorDialog(Activity activity, String signal) {

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.error_connection_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView Btn = dialog.findViewById(R.id.btn_close);
        Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();  // To Close alert
                if (isNetworkAvailable()) {
                    resetFeedState();

                    SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    String auth = sharedPreferences.getString("authToken", "");

                    loadQuizItems(auth);
                    loadVideoItems(auth);

                    if (feedContent.size() <= 2) {

                        loadFeedContent();


                    } else {
                        timber.log.Timber.d("null Bundle");
                    }
                } else {
                    showConnectionErrorDialog(FeedActivity.this, "First Custom Dialog");

                }
            }
        });

        dialog.show();

    }

    @Override
    public void updateTopic(String topic, String topicValue, String hashTag) {
        Log.d("DATA", " HashTagssss::" + this.hashTag);
        binding.progressBar.show();
        this.topicTitle = topic;
        this.topicValue = topicValue;
        this.hashTag = hashTag;
        // Strips every non-alphanumeric character and lower-cases the rest, so #Heart-Health
        // becomes hearthealth. A null hashTag argument throws here.
        this.hashTag = this.hashTag.replaceAll("[^a-zA-Z0-9]", "");
        this.hashTag = this.hashTag.toLowerCase();
        loadFeedContent();

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String auth = sharedPreferences.getString("authToken", "");

        loadQuizItems(auth);
        loadVideoItems(auth);

    }

    @Override
    public void updateFeedItems(List<OfferItem> feedItems, int index) {
        feedTopics.clear();
        feedTopics.addAll(feedItems);
        binding.recyclerView.scrollToPosition(selectedIndex);
        cardAdapter.notifyDataSetChanged();
    }
    @Override
    public void showDashboardPreview() {
        showPreviewDialog(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(!launchedFromPreview){
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getBinding();
        feedAdapter = new com.valdador.jagruti.ui.askus.selected_question.FeedAdapter(feedContent, this, hashTag);
        // viewModel is assigned only in createViewModel, so that must have run before this line.
        viewModel.setTarget(this);
        FirebaseFirestore.getInstance();
        analytics = FirebaseAnalytics.getInstance(this);
        // Retrofit client with the Gson converter, so AuthApi calls can return JsonArray bodies
        // parsed by Gson.
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://cloud-functions.example/");
        builder.addConverterFactory(GsonConverterFactory.create());
        apiService = builder.build().create(AuthApi.class);
        // The extras must be present and instaTopicHashTag must be non-null, since both are
        // dereferenced without checks; selectedIndex defaults to 0.
        Bundle bundle = getIntent().getExtras();
        hashTag = bundle.getString("instaTopicHashTag");
        hashTag = hashTag.replaceAll("[^a-zA-Z0-9]", "");
        hashTag = hashTag.toLowerCase();
        topicValue = bundle.getString("instaTopicVal");
        topicTitle = bundle.getString("instaTopicTitle");
        selectedIndex = bundle.getInt("selectedIndex",0);
        Log.d("DATA", hashTag +
                "  " + topicTitle + " ::" + hashTag);
        setupUi(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            try {
                ArrayList<OfferImages> restored = savedInstanceState.getParcelableArrayList("feedContentList");
                feedContent.clear();
                feedContent.addAll(restored);
                feedAdapter.notifyDataSetChanged();
            } catch (NullPointerException e) {

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("feedContentList", feedContent);
    }

    /**
     * Opens the login screen as a new task with the existing task cleared, so pressing back does
     * not return to this feed.
     */
    public void openLoginScreen() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public TopicsPresenter createViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TopicsPresenter.class);
        return viewModel;
    }


}

package com.valdador.jagruti.ui.askus.selected_question;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.b0;
import com.google.firebase.firestore.i_2;
import com.google.firebase.firestore.n;
import com.google.firebase.firestore.z;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.OfferImages;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import d.d.f.l_2;
import d.d.f.o;
import d.d.f.q;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads up to four videos for a question from Firestore, and a feed for a tag through a callable
 * Cloud Function. Each result is reported to the target view.
 */
public class SelectedQuestionPresenter extends BaseViewModel<SelectedQuestionView> {

    private List<VideoItem> videoItems = new ArrayList<>();
    private List<OfferImages> feedItems = new ArrayList<>();
    private n firestore;

    @Inject
    public SelectedQuestionPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore = n.f();
    }

    /**
     * Calls "getAskUsInstaResult" with {"hashtag": hashtag} and yields getData().toString().
     * loadFeed reads that text, so the function's data must give the expected text through
     * toString(), e.g. a plain string.
     */
    private Task<String> fetchInstaResults(String hashtag) {

        // Create the arguments to the callable function.
        FirebaseFunctions functions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("hashtag", hashtag);

        return functions.getHttpsCallable("getAskUsInstaResult").call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = task.getResult().getData().toString();
                        Log.d("&&&&", "onComplete: "+result);
                        return result;
                    }
                });
    }

    public void loadFeed(String tag){

        Log.d("&&&&", "onComplete_TAG: "+tag);
        fetchInstaResults(tag).addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (task.isSuccessful()) {

                    // Each element supplies the values under "_caption", "_type", "_imageUrl" and
                    // "_linkUrl". Both URLs are wrapped with Uri.parse.
                    for (l_2 jsonElements : new q().a(task.getResult()).b()) {
                        o i = jsonElements.e();

                        String caption = i.a("_caption").g();
                        String type = i.a("_type").g();

                        Uri imageUri = Uri.parse(i.a("_imageUrl").g());
                        Uri linkUri = Uri.parse(i.a("_linkUrl").g());
                        OfferImages offerImages = new OfferImages(caption,type,imageUri,linkUri);
                        feedItems.add(offerImages);
                    }

                    // The same list instance is passed on every call.
                    getTarget().onFeedLoaded(feedItems);

                    Log.d("&&&&", "onComplete_list: "+String.valueOf(feedItems));

                } else {
                    // On failure the view gets no callback.
                    Exception e = task.getException();
                    m.a.a_2.a(e);
                }
            }
        });
    }

    public void loadVideos(String askId, String lang){

        // Query arguments are "videos", "ask" with askId, "rAt" with DESCENDING, and 40. Of the
        // documents returned, at most 4 are kept.
        Task<b0> task = firestore.a("videos")
                .a("ask", askId)
                .a("rAt", z.a_2.DESCENDING)
                .a(40L)
                .a();
        task.addOnSuccessListener(new OnSuccessListener<b0>() {
            @Override
            public void onSuccess(b0 queryDocumentSnapshots) {

                // An empty result is only logged. onVideosLoaded is not called, so the view keeps
                // its previous list.
                if(queryDocumentSnapshots.isEmpty())
                    Log.d("&&&", "onSuccess: "+"No doc found");
                else {
                    Boolean unicode = false;
                    String title = "titl";
                    String title_hindi = "titl";
                    String title_gujrati = "titl_guj";

                    // Exact comparison with two fixed language strings. The first, and any
                    // unmatched value, select the field "titl"; the second selects "titl_guj".
                    if (lang.equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {
                        unicode = false;
                        title = title_hindi;
                    } else if (lang.equals("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0")) {
                        unicode = true;
                        title = title_gujrati;
                    }

                    // Cleared first so a repeated load replaces the items rather than appending.
                    videoItems.clear();
                for (i_2 queryDocumentSnapshot : queryDocumentSnapshots.a()) {

                    Log.d("&&&&", "onSuccess_Videos: "+queryDocumentSnapshot.b());
                    // Documents with no value or an empty value in the chosen title field are
                    // skipped and do not count toward the four.
                    if (queryDocumentSnapshot.a(title) == null) continue;
                    String t = queryDocumentSnapshot.a(title).toString();
                    if (! t.equals("")){

                        String thumb = "";
                        if (queryDocumentSnapshot.b().get("thmb") != null) {
                            thumb = queryDocumentSnapshot.b().get("thmb").toString();
                        }

                        String videoName = "";
                        // videoName always comes from "titl", whatever the language. The language
                        // field only decides which documents qualify.
                        if (queryDocumentSnapshot.b().get("titl") != null) {
                            videoName = queryDocumentSnapshot.b().get("titl").toString();
                        }

                        String views = "";
                        if (queryDocumentSnapshot.b().get("viws") != null) {
                            views = queryDocumentSnapshot.b().get("viws").toString();
                        }

                        String url = "";
                        if (queryDocumentSnapshot.b().get("url") != null) {
                            url = queryDocumentSnapshot.b().get("url").toString();
                        }

                        String topic = "";
                        if (queryDocumentSnapshot.b().get("tpc") != null) {
                            topic = queryDocumentSnapshot.b().get("tpc").toString();
                        }

                        String id = queryDocumentSnapshot.d();
                        // Every item starts with watched set to "no".
                        VideoItem videoItem = new VideoItem(thumb,videoName,views,url,id,topic,"no");
                        videoItems.add(videoItem);
                        // Stops at 4 kept items, e.g. 40 fetched with titles only on items 1, 3, 5
                        // and 7 keeps those four.
                        if (videoItems.size() == 4) break;

                    } else
                        continue;

                }

                    getTarget().onVideosLoaded(videoItems);

                }
            }
        });
        // Failure is only logged. The view gets no callback.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Log.d("&&&&", "onFailure: "+e.getMessage());
            }
        });

    }
}

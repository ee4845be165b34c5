/*
 * Loads the two data sets for the selected-question screen and hands them to the registered view.
 * loadFeed calls the getAskUsInstaResult callable function with the question's hashtag, parses the
 * returned text as a JSON array and maps each element to an OfferImages. loadVideos queries the
 * videos collection for documents whose ask array contains the question id, newest rAt first, and
 * keeps at most four that have a non-empty title in the chosen language. Both lists are owned here
 * and passed to the view, which copies them into its own.
 */
package com.valdador.jagruti.ui.askus.selected_question;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.OfferImages;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SelectedQuestionPresenter extends BaseViewModel<SelectedQuestionView> {

    /**
     * Reused across calls and cleared before each refill, so the view receives the same list
     * object every time.
     */
    private List<VideoItem> videoItems = new ArrayList<>();
    private List<OfferImages> feedItems = new ArrayList<>();
    private FirebaseFirestore firestore;

    @Inject
    public SelectedQuestionPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        firestore = FirebaseFirestore.getInstance();
    }

    /**
     * Wraps the callable so callers get a Task of the raw response text; the hashtag is sent as
     * the only argument, under the key hashtag.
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
                // A failed call, including an exception thrown in the continuation, lands in the
                // else branch and is only logged; the view gets no callback.
                if (task.isSuccessful()) {

                    feedItems.clear();
                    // Each element must be an object carrying _caption, _type, _imageUrl and
                    // _linkUrl as strings; a missing one throws before the view is updated.
                    for (JsonElement jsonElements : new JsonParser().parse(task.getResult()).getAsJsonArray()) {
                        JsonObject i = jsonElements.getAsJsonObject();

                        String caption = i.get("_caption").getAsString();
                        String type = i.get("_type").getAsString();

                        Uri imageUri = Uri.parse(i.get("_imageUrl").getAsString());
                        Uri linkUri = Uri.parse(i.get("_linkUrl").getAsString());
                        OfferImages offerImages = new OfferImages(caption,type,imageUri,linkUri);
                        feedItems.add(offerImages);
                    }

                    // Reached only after the whole array parsed, passing this presenter's own
                    // list.
                    getTarget().onFeedLoaded(feedItems);

                    Log.d("&&&&", "onComplete_list: "+String.valueOf(feedItems));

                } else {
                    Exception e = task.getException();
                    timber.log.Timber.e(e);
                }
            }
        });
    }

    public void loadVideos(String askId, String lang){

        // Combining array-contains on ask with orderBy on rAt needs a composite index in
        // Firestore. Up to 40 candidates come back newest first, and the loop keeps at most four.
        Task<QuerySnapshot> task = firestore.collection("videos")
                .whereArrayContains("ask", askId)
                .orderBy("rAt", Query.Direction.DESCENDING)
                .limit(40L)
                .get();
        task.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // An empty result only logs; the view is not called, so its progress bar is left
                // as it was.
                if(queryDocumentSnapshots.isEmpty())
                    Log.d("&&&", "onSuccess: "+"No doc found");
                else {
                    Boolean unicode = false;
                    String title = "titl";
                    String title_hindi = "titl";
                    String title_gujrati = "titl_guj";

                    // The escaped default language string keeps the titl field, the other escaped
                    // string selects titl_guj, and any other language falls through with titl.
                    if (lang.equals("\u0939\u093f\u0928\u094d\u0926\u0940")) {
                        unicode = false;
                        title = title_hindi;
                    } else if (lang.equals("\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0")) {
                        unicode = true;
                        title = title_gujrati;
                    }

                    // Cleared here so repeated loads, such as after the retry dialog, do not
                    // append to earlier results.
                    videoItems.clear();
                for (DocumentSnapshot queryDocumentSnapshot : queryDocumentSnapshots.getDocuments()) {

                    Log.d("&&&&", "onSuccess_Videos: "+queryDocumentSnapshot.getData());
                    // Documents lacking the chosen title field, or having it empty, are skipped;
                    // e.g. with titl_guj selected, a video that has only titl is left out.
                    if (queryDocumentSnapshot.get(title) == null) continue;
                    String t = queryDocumentSnapshot.get(title).toString();
                    if (! t.equals("")){

                        // Missing optional fields become empty strings rather than null, so the
                        // adapter can put them straight into text views.
                        String thumb = "";
                        if (queryDocumentSnapshot.getData().get("thmb") != null) {
                            thumb = queryDocumentSnapshot.getData().get("thmb").toString();
                        }

                        String videoName = "";
                        // The displayed name always comes from titl, even when filtering used
                        // titl_guj.
                        if (queryDocumentSnapshot.getData().get("titl") != null) {
                            videoName = queryDocumentSnapshot.getData().get("titl").toString();
                        }

                        String views = "";
                        if (queryDocumentSnapshot.getData().get("viws") != null) {
                            views = queryDocumentSnapshot.getData().get("viws").toString();
                        }

                        String url = "";
                        if (queryDocumentSnapshot.getData().get("url") != null) {
                            url = queryDocumentSnapshot.getData().get("url").toString();
                        }

                        String topic = "";
                        if (queryDocumentSnapshot.getData().get("tpc") != null) {
                            topic = queryDocumentSnapshot.getData().get("tpc").toString();
                        }

                        String id = queryDocumentSnapshot.getId();
                        // Type is fixed to "no", which keeps the watch icon invisible in
                        // VideoAdapter.
                        VideoItem videoItem = new VideoItem(thumb,videoName,views,url,id,topic,"no");
                        videoItems.add(videoItem);
                        // Stops at four kept items; e.g. if documents 1 and 3 of 40 lack a title,
                        // the result is documents 2, 4, 5 and 6.
                        if (videoItems.size() == 4) break;

                    } else
                        continue;

                }

                    // Called even when every document was skipped, passing an empty list so the
                    // view clears its grid.
                    getTarget().onVideosLoaded(videoItems);

                }
            }
        });
        // Query failures are only logged; the view gets no callback.
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {

                Log.d("&&&&", "onFailure: "+e.getMessage());
            }
        });

    }
}

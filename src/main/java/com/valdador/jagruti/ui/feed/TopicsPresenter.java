/*
 * Loads the active, app-visible topics from the Firestore "topics" collection, ordered by
 * ascending "cnt", turns them into OfferItem entries and hands them to the FeedView target.
 * selectTopicByHashtag runs the same query to find which index a hashtag matches and reports it
 * with setSelectedIndex, so that index refers to the list loadTopics builds. The class also
 * answers the feed's sign-in question, forwards a topic choice to the view, and turns a login
 * prompt into a dashboard preview.
 */
package com.valdador.jagruti.ui.feed;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.offer.OfferItem;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopicsPresenter extends BaseViewModel<FeedView> {

    /**
     * Shared by both query callbacks: loadTopics appends to it and passes it to the view, and an
     * empty result from either query clears it.
     */
    private List<OfferItem> topics = new ArrayList();
    private FirebaseFirestore firestore;

    public TopicsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
        setLoading(false);
        firestore = FirebaseFirestore.getInstance();
    }

    public void selectTopicByHashtag(String hashtag) {
        Log.d("Topics", "onSuccess_hashtag: "+hashtag);
        // The index found here must line up with the list from loadTopics. That query uses the
        // same filters and order.
        firestore.collection("topics").whereEqualTo("iAct",true).whereEqualTo("app",true).orderBy("cnt", Query.Direction.ASCENDING).get().addOnSuccessListener(
                new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        // With no matching topics the list is emptied and the view gets no call,
                        // so its selected index stays as it was.
                        if (queryDocumentSnapshots.isEmpty()) {
                            topics.clear();
                            return;
                        }

                        // Index of the last topic whose tag matches the hashtag, 0 if none does
                        int i=0; int count=0;
                        for ( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                            count++;
                            Log.d("Topics", "onSuccess: "+document.getData().toString());
                            Map<String, Object> data = document.getData();
                            // Case-insensitive match against the topic's "iVal" tag, and a later
                            // match overwrites an earlier one; for example, "news" matching the
                            // 2nd and 4th documents gives index 3.
                            if(data.get("iVal").toString().equalsIgnoreCase(hashtag)){
                                i=count-1;
                                Log.d("Topics", "onSuccess_hashtag_1: "+hashtag);
                            }
                        }
                        getTarget().setSelectedIndex(i);
                        }
                });
    }

    public void showTopic(String selectedTopicLabel, String selectedTopicName, String selectedTopicTag) {
        getTarget().updateTopic(selectedTopicLabel, selectedTopicName, selectedTopicTag);
    }

    public boolean isLoggedIn() {
        // Any stored mode other than the logged-out code counts as signed in.
        return getRepository().getLoggedInMode() != DataManager.LoggedInMode.LOGGED_IN_MODE_LOGGED_OUT.getCode();
    }

    public void loadTopics() {
        firestore.collection("topics").whereEqualTo("iAct",true).whereEqualTo("app",true).orderBy("cnt", Query.Direction.ASCENDING).get().addOnSuccessListener(
                new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        if (queryDocumentSnapshots.isEmpty()) {
                            topics.clear();
                            return;
                        }

                        // count ends equal to the number of documents in this result and is passed
                        // to the view along with the list.
                        int count = 0;
                        for ( DocumentSnapshot document : queryDocumentSnapshots.getDocuments()) {
                            count++;
                            Log.d("Topics", "onSuccess: "+document.getData().toString());
                            Map<String, Object> data = document.getData();
                            // Each document needs "ttl", "val", "thmb" and "iVal" fields; if one
                            // is missing, toString throws inside the callback and the view is not
                            // updated.
                            OfferItem offerItem = new OfferItem(data.get("ttl").toString(),
                                    data.get("val").toString(),
                                    Uri.parse(data.get("thmb").toString()),
                                    data.get("iVal").toString());
                            // Items are appended, so the list keeps whatever it held before this
                            // call.
                            topics.add(offerItem);
                        }
                        getTarget().updateFeedItems(topics, count);
                    }
                });
    }

    public void showLoginPrompt() {
        // A quiz tap by a signed-out user ends here, with the view showing the dashboard preview.
        getTarget().showDashboardPreview();
    }
}

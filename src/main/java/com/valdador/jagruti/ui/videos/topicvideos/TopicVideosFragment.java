/*
 * Loads documents from the Firestore "videos" collection, filtered by the "Topic" argument when
 * one is given, and shows them in a vertical list through TopicVideoAdapter. onCreateView injects
 * dependencies, reads the topic, inflates the binding, makes this fragment the view model's target
 * and starts the query. The query runs asynchronously. Its success callback turns each document
 * into a VideoItem and a string map, then builds the RecyclerView. The list stays empty until
 * Firestore answers, and since only a success listener is attached, a failed query never sets up
 * the list.
 */
package com.valdador.jagruti.ui.videos.topicvideos;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ViewModelFactory;
import com.valdador.jagruti.base.BaseFragment;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.databinding.AskUsListBinding;
import com.valdador.jagruti.ui.videos.adapters.TopicVideoAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicVideosFragment extends BaseFragment<AskUsListBinding, TopicVideosViewModel> implements TopicVideosView {
    private TopicVideosViewModel viewModel;
    private AskUsListBinding binding;
    private FirebaseFirestore firestore;
    private TopicVideoAdapter adapter;

    /**
     * Shared with the adapter by reference; documents are appended in query order.
     */
    private List<VideoItem> videoItems = new ArrayList<>();

    /**
     * Running key into videoDetails; it is never reset, so a second query would continue numbering
     * where the first stopped.
     */
    private int itemIndex = 0;

    /**
     * Per-document string copies keyed by itemIndex; for example, the third document is stored
     * under key 2 with keys such as thumbnail, url and video_name.
     */
    public HashMap<Integer, HashMap<String, String>> videoDetails = new HashMap<>();

    ViewModelFactory activity;
    String topicName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topics_video;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public TopicVideosViewModel createViewModel() {
        // Builds the view model through the injected factory, so injection must have filled
        // activity before this runs.
        viewModel = ViewModelProviders.of(this, activity).get(TopicVideosViewModel.class);
        return viewModel;
    }

    public void injectMembers() {

        // Filter by topic unless no topic is given
        (topicName.equalsIgnoreCase("")
                ? firestore.collection("videos")
                : firestore.collection("videos").whereArrayContains("tpc", topicName))
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // An empty result skips the loop but still reaches setupRecyclerView, giving an
                // empty list.
                if (!queryDocumentSnapshots.isEmpty()) {


                    for (DocumentSnapshot videoDoc : queryDocumentSnapshots.getDocuments()) {

                        // Each document must hold thmb, tpc, cc, viws, url, _id and titl, because
                        // a missing field makes toString throw; a list-valued tpc is stored as its
                        // bracketed list text.
                        Map<String, Object> videos = videoDoc.getData();

                        videoDetails.put(itemIndex, new HashMap<String, String>());
                        videoDetails.get(itemIndex).put("thumbnail", videos.get("thmb").toString());
                        videoDetails.get(itemIndex).put("topic_title", videos.get("tpc").toString());
                        videoDetails.get(itemIndex).put("category", videos.get("cc").toString());
                        videoDetails.get(itemIndex).put("views", videos.get("viws").toString());
                        videoDetails.get(itemIndex).put("url", videos.get("url").toString());
                        videoDetails.get(itemIndex).put("id", videos.get("_id").toString());
                        videoDetails.get(itemIndex).put("video_name", videos.get("titl").toString());
                        // The adapter lists each video as unwatched ("no"); no watch history is read here.
                        videoItems.add(new VideoItem(videos.get("thmb").toString(), videos.get("titl").toString(), videos.get("viws").toString(),
                                videos.get("url").toString(), videos.get("_id").toString(), videos.get("tpc").toString(), "no"));

                        itemIndex++;

                    }

                    Log.d("data_videos", videoDetails.toString() + videoDetails.size());

                }

                // Runs once per successful callback; each call adds another divider decoration and
                // a new adapter.
                setupRecyclerView();
            }
        });

    }

    public void onListReady() {
    }


    void setupRecyclerView() {
        binding.listRecycler.addItemDecoration(new DividerItemDecoration(getBaseActivity().getBaseContext(), DividerItemDecoration.VERTICAL));
        // The adapter and layout manager receive the application context from the Facebook SDK,
        // not the fragment's own context.
        adapter = new TopicVideoAdapter(videoItems, FacebookSdk.getApplicationContext(), topicName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FacebookSdk.getApplicationContext(), RecyclerView.VERTICAL, false);
        binding.listRecycler.setLayoutManager(layoutManager);
        binding.listRecycler.setAdapter(adapter);
        onListReady();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inject dependencies
        AndroidSupportInjection.inject(this);

        // The arguments must contain "Topic": an empty string loads every video, while null would
        // make equalsIgnoreCase in injectMembers throw.
        topicName = getArguments().getString("Topic");

        Log.d("topic_fragment", topicName);

        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = binding.getRoot();
        viewModel.setTarget(this);
        firestore = FirebaseFirestore.getInstance();

        injectMembers();

        return view;
    }


}

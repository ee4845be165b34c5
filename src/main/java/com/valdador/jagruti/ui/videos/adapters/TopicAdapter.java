/*
 * Binds a list of OfferItem topics into RecyclerView rows. On a thumbnail tap it logs a Firebase
 * Analytics event and opens a follow-up screen. The layoutMode string, compared to "insta"
 * ignoring case, is read in two places: onCreateViewHolder uses it to pick the row layout, and the
 * click handler uses it to pick FeedActivity or VideoListActivity and the extras keys. Each row
 * shows the item's title as its label and its description as the topic text. The description is
 * also the topic value sent in the extras and the analytics bundle.
 */
package com.valdador.jagruti.ui.videos.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferItem;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.videos.VideoListActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    /**
     * Backing list read by position on every bind and click; the adapter keeps the passed
     * reference, so changes made elsewhere show only after the adapter is notified.
     */
    private List<OfferItem> topics;
    /**
     * Starts as the constructor's context and is replaced by the RecyclerView's context in
     * onCreateViewHolder, so Glide loads after the first row is created use the parent's context.
     */
    private Context context;
    private String layoutMode;
    private FirebaseAnalytics analytics;

    /**
     * Hold the description and title of the most recently tapped topic; each click overwrites them
     * before they are put into the extras.
     */
    private String selectedTopic;
    private String selectedTitle;

    public TopicAdapter(List<OfferItem> topics, Context context, String layoutMode) {
        this.topics = topics;
        this.context = context;
        this.layoutMode = layoutMode;
        this.analytics = FirebaseAnalytics.getInstance(context);
        Log.d("CHEEECK :: 1", "changed");
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        // A null image URI skips the Glide load, so a recycled row keeps whatever image its
        // previous item left.
        if (topics.get(position).getImageUri() != null) {
            Glide.with(context)
                    .load(topics.get(position).getImageUri())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.thumbnail);
        }
        holder.topicLabel.setText(topics.get(position).getTitle());
        holder.topic.setText(topics.get(position).getDescription());

        // The listener captures position at bind time; both branches read the same item and end by
        // starting the chosen activity with the assembled bundle.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;
                Bundle bundle;

                // Example: a layoutMode of "INSTA" also matches, giving a feed_topic_click event
                // and FeedActivity extras that add the item's category as the hashtag and the row
                // index as selectedIndex.
                if (layoutMode.equalsIgnoreCase("insta")) {

                    Bundle videobundle = new Bundle();
                    videobundle.putString("topic", topics.get(position).getDescription());
                    analytics.logEvent("feed_topic_click", videobundle);

                    selectedTopic = topics.get(position).getDescription();
                    selectedTitle = topics.get(position).getTitle();

                    intent = new Intent(view.getContext(), FeedActivity.class);
                    bundle = new Bundle();
                    bundle.putString("instaTopicVal", selectedTopic);
                    bundle.putString("instaTopicHashTag", topics.get(position).getCategory());
                    bundle.putString("instaTopicTitle", selectedTitle);
                    bundle.putInt("selectedIndex", position);


                } else {

                    // Non-insta modes send only the topic value and title to VideoListActivity,
                    // with a video_topic analytics event.
                    selectedTopic = topics.get(position).getDescription();
                    selectedTitle = topics.get(position).getTitle();

                    Bundle videobundle = new Bundle();
                    videobundle.putString("video_topic", topics.get(position).getDescription());
                    analytics.logEvent("video_topic", videobundle);


                    intent = new Intent(view.getContext(), VideoListActivity.class);
                    bundle = new Bundle();
                    bundle.putString("videoTopicVal", selectedTopic);
                    bundle.putString("videoTopicTitle", selectedTitle);

                }

                intent.putExtras(bundle);
                view.getContext().startActivity(intent);


            }
        });

    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater;

        View v;

        TopicViewHolder topicViewHolder;

        // Same test as the click handler, and layoutMode is set only in the constructor, so the
        // inflated layout and the launched screen always agree.
        if (layoutMode.equalsIgnoreCase("insta")) {
            layoutInflater = LayoutInflater.from(parent.getContext());
            v = layoutInflater.inflate(R.layout.item_topics_insta, parent, false);
        } else {
            layoutInflater = LayoutInflater.from(parent.getContext());
            v = layoutInflater.inflate(R.layout.item_topic_card, parent, false);
        }


        topicViewHolder = new TopicViewHolder(v);
        context = parent.getContext();
        return topicViewHolder;
    }

    /**
     * Looks up the three views once per inflated row; both row layouts are expected to contain the
     * thumbnail, topic_label and topic ids used in onBindViewHolder.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView topicLabel, topic;

        public TopicViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            topicLabel = (TextView) itemView.findViewById(R.id.topic_label);
            topic = (TextView) itemView.findViewById(R.id.topic);
        }

    }
}

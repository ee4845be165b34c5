/*
 * Shows feed topics as a list of circular thumbnails with a title and a description, and keeps one
 * of them marked as selected. A tap on a thumbnail logs an analytics event, records that row as
 * the selection, and hands its title, description and category to TopicsPresenter.showTopic. It
 * then rebinds every row so that only the new selection draws the highlighted frame. The starting
 * selection is the index given to the constructor.
 */
package com.valdador.jagruti.ui.feed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferItem;

import java.util.List;

public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.TopicViewHolder> {


    private List<OfferItem> topics;
    private Context context;
    private TopicsPresenter presenter;
    /**
     * Last tapped topic's description, title and category; all three are set together on each tap
     * and passed straight to the presenter.
     */
    private String selectedTopicName;
    private String selectedTopicLabel;
    private String selectedTopicTag;
    /**
     * Index of the highlighted row; a value at or past the list size matches no position, so then
     * no row is highlighted.
     */
    private int selectedPosition = 0;
    private FirebaseAnalytics analytics;


    /**
     * label is the starting selected index, not a text label; 0 highlights the first row.
     */
    public TopicsAdapter(List<OfferItem> topics, Context context, TopicsPresenter presenter, int label) {
        this.topics = topics;
        this.context = context;
        this.presenter = presenter;
        this.selectedPosition = label;
        analytics = FirebaseAnalytics.getInstance(context);
        Log.d("CHEEECK :: 1", "changed");
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, final int position) {
        // Rows whose topic has no image Uri get no image, title or description set here.
        if (topics.get(position).getImageUri() != null) {
            Glide.with(context).load(topics.get(position).getImageUri()).apply(RequestOptions.circleCropTransform()).into(holder.thumbnail);
            holder.topicLabelView.setText(topics.get(position).getTitle());
            holder.topicView.setText(topics.get(position).getDescription());
        }
        // The listener keeps the position from this bind; every tap rebinds all rows, so the
        // captured positions are refreshed each time.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("topic",topics.get(position).getDescription());
                                                    analytics.logEvent("feed_topic_click",bundle);
                                                    selectedPosition = position;
                                                    selectedTopicName = topics.get(position).getDescription();
                                                    selectedTopicLabel = topics.get(position).getTitle();
                                                    selectedTopicTag = topics.get(position).getCategory();
                                                    presenter.showTopic(selectedTopicLabel, selectedTopicName, selectedTopicTag);
                                                    // The full rebind is what moves the highlight: the
                                                    // old row drops topic_base and the tapped row gains
                                                    // it.
                                                    notifyDataSetChanged();

                                                }
                                            }
        );
        // Highlight the frame of the selected topic
        int resID = selectedPosition == position ? R.mipmap.topic_base : R.color.white;
        holder.thumbnailLayout.setImageResource(resID);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topics_insta, parent, false);
        TopicViewHolder viewHolder = new TopicViewHolder(itemView);
        // Replaces the constructor's context with the RecyclerView's context, which the Glide
        // loads in onBindViewHolder then use.
        context = parent.getContext();
        return viewHolder;
    }

    /**
     * Holds the frame image used for the highlight, the circular thumbnail, and the title and
     * description text views.
     */
    public class TopicViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnailLayout;
        ImageView thumbnail;
        TextView topicLabelView;
        TextView topicView;

        public TopicViewHolder(View view) {
            super(view);
            thumbnailLayout = (ImageView) view.findViewById(R.id.thumbnail_layout);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            topicLabelView = (TextView) view.findViewById(R.id.topic_label);
            topicView = (TextView) view.findViewById(R.id.topic);
        }
    }


}

/*
 * Shows related videos as grid rows with thumbnail, topic, view count, url and name, and opens the
 * video player when a thumbnail is tapped. The list is held by reference from the owning activity,
 * which refills it and calls notifyDataSetChanged. Each tap logs an analytics event with the
 * video's name and id, then starts VideoPlayerActivity with the video's details and the topic
 * given to the constructor.
 */
package com.valdador.jagruti.ui.askus.selected_question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Shared with the owning activity, which clears and refills it in place.
     */
    private List<VideoItem> videos;
    private Context context;
    private FirebaseAnalytics analytics;
    /**
     * Question title from the activity; every video is sent to the player with it as videoTopic,
     * not with the item's own topic.
     */
    private String topic;
    private BaseActivity hostActivity;

    public VideoAdapter(List<VideoItem> videos, Context context, String topic) {
        this.videos = videos;
        this.context = context;
        this.topic = topic;
        // Built from the constructor's context, before onCreateViewHolder replaces that field.
        this.analytics = FirebaseAnalytics.getInstance(context);

    }

    /**
     * Caches the row's views once per holder so binding does not search the layout again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, watchIcon;
        TextView topic, txtUrl, topicTitle, views;


        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            topic = view.findViewById(R.id.topic);
            topicTitle = view.findViewById(R.id.topic_title);
            TextView category = view.findViewById(R.id.category);
            views = view.findViewById(R.id.views);
            txtUrl = view.findViewById(R.id.txt_url);
            watchIcon = view.findViewById(R.id.watch_icon);
            LinearLayout linearLayout = view.findViewById(R.id.video_list_layout);

        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.askus_video_list_row, parent, false);

        VideoViewHolder holder = new VideoViewHolder(view);
        // Swaps the application context from the constructor for the parent's context, so Glide
        // ties its loads to the hosting activity's lifecycle.
        context = parent.getContext();

        return holder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        // The thumbnail is a URL string; Glide decodes it to a 720 by 360 pixel target.
        if(videos.get(position).getThumbnail() != null) {
            Glide.with(context)
                    .load(videos.get(position).getThumbnail())
                    .apply(new RequestOptions()
                            .override(720, 360))
                    .into(holder.thumbnail);
        }
        timber.log.Timber.d(videos.get(position).getTopicTitle());
            // The topic view gets the item's topic title and the topic_title view gets the video
            // name; keep this mapping if the layout changes.
            holder.topic.setText(videos.get(position).getTopicTitle());
            holder.views.setText(videos.get(position).getViews());
            holder.txtUrl.setText(videos.get(position).getUrl());
            holder.topicTitle.setText(videos.get(position).getVideoName());

        // getType() must not be null. Items from SelectedQuestionPresenter always carry "no".
        // INVISIBLE keeps the icon's space so rows do not shift.
        if(videos.get(position).getType().equalsIgnoreCase("yes"))
            holder.watchIcon.setVisibility(View.VISIBLE);
        else
        holder.watchIcon.setVisibility(View.INVISIBLE);


        // Each bind sets a new listener, replacing the one left on a recycled holder.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = videos.get(position).getUrl();
                String VIDEOID = videos.get(position).getVideoId();
                String VIDEONAME = videos.get(position).getVideoName();
                String THUMBNAIL = videos.get(position).getThumbnail();

                Bundle bundle = new Bundle();
                bundle.putString("video_title",VIDEONAME);
                bundle.putString("video_id",VIDEOID);
                analytics.logEvent("ask_us_related_video",bundle);

                hostActivity = (BaseActivity) v.getContext();

                // v.getContext() is the activity context the row was inflated with, so the player
                // starts in the current task without extra flags.
                Intent intent = new Intent(v.getContext(), VideoPlayerActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("videoTopic",topic);
                bundle2.putString("url", url);
                bundle2.putString("videoId", VIDEOID);
                bundle2.putString("videoName", VIDEONAME);
                bundle2.putString("videoThumb", THUMBNAIL);
                bundle2.putString("related","main");

                intent.putExtras(bundle2);
                v.getContext().startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so after a refill the grid matches it only once
        // notifyDataSetChanged is called.
        return videos.size();
    }
}

/*
 * Lists VideoItem entries as cards and routes taps either to a quiz screen or to the video player.
 * Each bind loads the thumbnail and fills the title, topic title, URL text and view count. It also
 * shows or hides the play button, the view count and the secondary watch icon according to the
 * item's type. A thumbnail tap checks the type again: "quiz" opens QuizQuestionActivity with the
 * item's id, and any other type opens VideoPlayerActivity. A tap on the surrounding list layout
 * always opens VideoPlayerActivity, and every player launch carries the constructor's topicName as
 * videoTopic.
 */
package com.valdador.jagruti.ui.videos.adapters;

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

import com.valdador.jagruti.R;
import com.valdador.jagruti.base.BaseActivity;
import com.valdador.jagruti.offer.VideoItem;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import timber.log.Timber;

public class TopicVideoAdapter extends RecyclerView.Adapter<TopicVideoAdapter.TopicVideoViewHolder> {
    private BaseActivity host;
    private List<VideoItem> videos;
    /**
     * Replaced by the parent's context in onCreateViewHolder; Glide uses whichever context is
     * current at bind time.
     */
    private Context context;

    private String topicName;

    public TopicVideoAdapter(List<VideoItem> videos, Context context, String topicName) {
        this.videos = videos;
        this.context = context;
        this.topicName = topicName;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(TopicVideoViewHolder holder, final int position) {
        // A null thumbnail skips the load; otherwise the image is requested resized to 720 by 360
        // pixels.
        if (videos.get(position).getThumbnail() != null) {
            Glide.with(context)
                    .load(videos.get(position).getThumbnail())
                    .apply(new RequestOptions().override(720, 360))
                    .into(holder.thumbnail);
        }


        String x = videos.get(position).getVideoName();

        Timber.d(x);

        holder.title.setText(videos.get(position).getVideoName());

        // Type must be non-null, since equals is called on it. Visibility is set in both branches
        // because rows are recycled: a row reused from a quiz item would otherwise keep its play
        // button and view count hidden.
        if (videos.get(position).getType().equals("quiz")) {
            holder.watchIconSecondary.setVisibility(View.GONE);
            holder.views.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.GONE);
        } else {
            holder.watchIconSecondary.setVisibility(View.VISIBLE);
            holder.views.setVisibility(View.VISIBLE);
            holder.playButton.setVisibility(View.VISIBLE);
            holder.views.setText(videos.get(position).getViews());
        }

        holder.url.setText(videos.get(position).getUrl());

        holder.topicTitle.setText(videos.get(position).getTopicTitle());

        // Only a type of "yes", in any letter case, shows the watch icon; "quiz", "no" or any
        // other value makes it INVISIBLE, which still keeps its space in the layout.
        holder.watchIcon.setVisibility(videos.get(position).getType().equalsIgnoreCase("yes") ? View.VISIBLE : View.INVISIBLE);


        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: an item of type "quiz" with id q1 opens QuizQuestionActivity with
                // questionID q1, isPlayed false, questionPlayed 0, and its topic title and
                // thumbnail.
                if (videos.get(position).getType().equals("quiz")) {

                    Intent intent = new Intent(view.getContext(), QuizQuestionActivity.class);
                    intent.putExtra("questionID", videos.get(position).getVideoId());
                    intent.putExtra("isPlayed", false);
                    intent.putExtra("questionPlayed", 0);
                    intent.putExtra("title", videos.get(position).getTopicTitle());
                    intent.putExtra("thumb", videos.get(position).getThumbnail());
                    view.getContext().startActivity(intent);

                } else {


                    String url = videos.get(position).getUrl();
                    String videoId = videos.get(position).getVideoId();
                    String videoName = videos.get(position).getVideoName();
                    String videoThumb = videos.get(position).getThumbnail();


                    // This cast throws ClassCastException if the row's context is not a
                    // BaseActivity.
                    host = (BaseActivity) view.getContext();

                    Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoTopic", topicName);
                    bundle.putString("url", url);
                    bundle.putString("videoId", videoId);
                    bundle.putString("videoName", videoName);
                    bundle.putString("videoThumb", videoThumb);
                    // The related extra is fixed to "main" for every launch from this list.
                    bundle.putString("related", "main");
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
            }
        });


        // This path differs from the thumbnail tap: quiz items also go to the player here, and
        // videoName carries the item's topic title rather than its video name.
        holder.videoListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = videos.get(position).getVideoName();
                String url = videos.get(position).getUrl();
                String videoId = videos.get(position).getVideoId();
                String videoName = videos.get(position).getTopicTitle();
                String videoThumb = videos.get(position).getThumbnail();


                host = (BaseActivity) view.getContext();

                Intent intent = new Intent(view.getContext(), VideoPlayerActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putString("videoTopic", topicName);
                    bundle.putString("url", url);
                    bundle.putString("videoId", videoId);
                    bundle.putString("videoName", videoName);
                    bundle.putString("videoThumb", videoThumb);
                    bundle.putString("related", "main");
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);

            }
        });


    }

    @Override
    public TopicVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_video_card, parent, false);
        TopicVideoViewHolder topicVideoViewHolder = new TopicVideoViewHolder(v);
        context = parent.getContext();
        return topicVideoViewHolder;
    }

    /**
     * All ids looked up here are expected in item_topic_video_card; views receives the item's view
     * count text only for non-quiz rows.
     */
    public class TopicVideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, watchIcon, watchIconSecondary, playButton;
        TextView title, topicTitle, views, url;
        LinearLayout videoListLayout;

        public TopicVideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.topic);
            playButton = (ImageView) itemView.findViewById(R.id.play_btn);
            topicTitle = (TextView) itemView.findViewById(R.id.topic_title);
            TextView category = (TextView) itemView.findViewById(R.id.category);
            views = (TextView) itemView.findViewById(R.id.views);
            url = (TextView) itemView.findViewById(R.id.txt_url);
            watchIcon = (ImageView) itemView.findViewById(R.id.watch_icon);
            watchIconSecondary = (ImageView) itemView.findViewById(R.id.watch_icon1);
            videoListLayout = itemView.findViewById(R.id.video_list_layout);
        }
    }
}

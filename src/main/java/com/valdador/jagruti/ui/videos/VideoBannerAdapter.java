/*
 * Feeds a slider of offer banners, each either a "show_more" tile or a playable video. Binding
 * uses the banner's offer id to pick the image and the play-icon visibility. The click handler
 * repeats the same check to pick the destination: VideoListActivity for "show_more", whose extras
 * match the keys that activity's onCreate reads, or VideoPlayerActivity after an analytics event.
 * The banner list is held by reference, so getCount, binding and every click read it as it is at
 * that moment.
 */
package com.valdador.jagruti.ui.videos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class VideoBannerAdapter extends SliderViewAdapter<VideoBannerAdapter.BannerViewHolder> {

    private List<OfferBanner> banners;

    Context context;
    private FirebaseAnalytics analytics;

    class BannerViewHolder extends SliderViewAdapter.ViewHolder {
        View rootView;
        ImageView bannerImage;
        TextView bannerTitle;
        ImageView playIcon;

        public BannerViewHolder(View view) {
            super(view);

            bannerImage = view.findViewById(R.id.offer_banner_image);
            bannerTitle = view.findViewById(R.id.offer_banner_title);
            playIcon = view.findViewById(R.id.play_image);

            rootView = view;
        }
    }

    public VideoBannerAdapter(List<OfferBanner> banners, Context context, VideoViewModel viewModel) {
        this.banners = banners;
        this.context = context;
        // analytics is used only by clicks on video banners, never by show_more tiles.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    // Method that's called to create the banner
    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflate the custom layout
        View bannerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_banner, null);
        // Return a new holder instance
        BannerViewHolder viewHolder = new BannerViewHolder(bannerView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder viewHolder, final int position) {
        // The title is set for both kinds of banner; only the image, the play icon and the click
        // target differ.
        viewHolder.bannerTitle.setText(banners.get(position).getOfferTitle());

        // A "show_more" tile uses a bundled drawable instead of a remote image and hides the play
        // icon.
        if (banners.get(position).getOfferId().equals("show_more")) { //watch more videos on specific topic
            // Set the image
            Glide.with(viewHolder.rootView).load(R.drawable.sab).into(viewHolder.bannerImage);

            viewHolder.playIcon.setVisibility(View.GONE);
        } else { //play the video in the player
            // Video banners load their thumbnail from the offer image URI as a string, and the
            // same string is later handed to the player as its thumbnail.
            Glide.with(viewHolder.rootView).load(banners.get(position).getOfferImageUri().toString()).into(viewHolder.bannerImage);

            viewHolder.playIcon.setVisibility(View.VISIBLE);
        }

        //image click event
        viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle;

                // The click repeats the bind-time check on the same position, so a tile's look and
                // its destination come from the same offer id.
                if (banners.get(position).getOfferId().equals("show_more")) {
                    intent = new Intent(v.getContext(), VideoListActivity.class);
                    bundle = new Bundle();
                    // The banner title becomes the topic filter and the subtitle the heading, read
                    // back as videoTopicVal and videoTopicTitle by VideoListActivity; type "video"
                    // makes that screen load videos, not quizzes.
                    bundle.putString("videoTopicVal", banners.get(position).getOfferTitle());
                    bundle.putString("videoTopicTitle", banners.get(position).getOfferSubtitle());
                    bundle.putString("type", "video");
                } else {
                    Bundle params = new Bundle();
                    params.putString("video_id", banners.get(position).getRefId());
                    // Logged before the player opens, keyed by the banner's reference id.
                    analytics.logEvent("carousel_video_of_the_month", params);
                    intent = VideoPlayerActivity.newIntent(context);
                    bundle = new Bundle();
                    // The player gets an empty topic and the "relatedQuiz" flag along with the
                    // video's url, id, name and thumbnail.
                    bundle.putString("videoTopic", "");
                    bundle.putString("url", banners.get(position).getRefUrl());
                    bundle.putString("videoId", banners.get(position).getRefId());
                    bundle.putString("videoName", banners.get(position).getRefTtl());
                    bundle.putString("videoThumb", banners.get(position).getOfferImageUri().toString());
                    bundle.putString("related", "relatedQuiz");
                }
                intent.putExtras(bundle);
                // Started from the clicked view's context, while the player intent above is built
                // from the adapter's stored context.
                v.getContext().startActivity(intent);

            }
        });
    }

    @Override
    public int getCount() {
        return banners.size();
    }

}

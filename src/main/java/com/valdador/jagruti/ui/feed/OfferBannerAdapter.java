/*
 * Fills an image slider with offer banners, each showing a title and an image loaded by Glide, and
 * turns a tap on the image into either a video player screen or a quiz screen. The banner list and
 * a TopicsPresenter are passed in. The list drives both the page count and each bound page, and
 * the presenter is asked whether a user is signed in before any quiz opens. Each successful tap
 * also logs an analytics event naming the tapped item's reference id.
 */
package com.valdador.jagruti.ui.feed;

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
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class OfferBannerAdapter extends SliderViewAdapter<OfferBannerAdapter.OfferViewHolder> {
    /**
     * Read by position both at bind time and again at tap time, so the banner opened is whatever
     * sits at that index when tapped; its size is the page count.
     */
    private List<OfferBanner> offers;
    Context context;
    /**
     * Used only in the quiz path, to check sign-in and to show the login prompt instead of opening
     * the quiz.
     */
    private TopicsPresenter listener;
    private FirebaseAnalytics analytics;

    public OfferBannerAdapter(List<OfferBanner> offers, Context context, TopicsPresenter listener) {
        this.offers = offers;
        this.context = context;
        this.listener = listener;
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_banner, null);
        return new OfferViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(OfferViewHolder viewHolder, final int position) {
        viewHolder.titleView.setText(offers.get(position).getOfferTitle());
        // Glide is tied to the page's own view, and the image Uri is passed in its string form.
        Glide.with(viewHolder.itemView)
                .load(offers.get(position).getOfferImageUri().toString())
                .into(viewHolder.bannerImage);

        viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only the exact, case-sensitive detail type "video" opens the player; any other
                // value, "Video" included, takes the quiz path.
                if (offers.get(position).getOfferDetailType().equals("video")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", offers.get(position).getRefId());
                    analytics.logEvent("carousel_video",bundle);
                    intent = VideoPlayerActivity.newIntent(context);
                    // Player extras: the video topic is left empty, the banner image doubles as
                    // the thumbnail, and "related" always carries the fixed value "relatedQuiz".
                    Bundle extras = new Bundle();
                    extras.putString("videoTopic", "");
                    extras.putString("url", offers.get(position).getRefUrl());
                    extras.putString("videoId", offers.get(position).getRefId());
                    extras.putString("videoName", offers.get(position).getRefTtl());
                    extras.putString("videoThumb", offers.get(position).getOfferImageUri().toString());
                    extras.putString("related", "relatedQuiz");
                    intent.putExtras(extras);
                } else {
                    // Quizzes require a signed-in user
                    if (!listener.isLoggedIn()) {
                        listener.showLoginPrompt();
                        return;
                    }
                    // The analytics event is logged only after the sign-in check passes, so a
                    // blocked tap logs nothing and starts nothing.
                    Bundle bundle = new Bundle();
                    bundle.putString("quiz_id", offers.get(position).getRefId());
                    analytics.logEvent("carousel_quiz",bundle);
                    // The quiz screen gets the offer id as questionID, starts as not played with a
                    // played count of 0, and receives the thumbnail as a Uri rather than a string.
                    intent = new Intent(context, QuizQuestionActivity.class);
                    intent.putExtra("questionID", offers.get(position).getOfferId());
                    intent.putExtra("isPlayed", false);
                    intent.putExtra("questionPlayed",0);
                    intent.putExtra("title",offers.get(position).getOfferTitle());
                    intent.putExtra("thumb",offers.get(position).getOfferImageUri());
                }
                // Started from the tapped view's context; the adapter's stored context is used
                // only to build the intent.
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    /**
     * Looks up the banner image and title views once per page, so binding does not repeat
     * findViewById calls.
     */
    class OfferViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView bannerImage;
        TextView titleView;
        View itemView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.offer_banner_image);
            titleView = itemView.findViewById(R.id.offer_banner_title);
            final ImageView playImage = itemView.findViewById(R.id.play_image);
            this.itemView = itemView;
        }
    }
}

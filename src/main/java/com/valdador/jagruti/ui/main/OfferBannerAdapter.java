/*
 * Feeds a list of offer banners into an auto-scrolling image slider, loading each banner's image
 * with Glide and showing a play icon on video banners. A tap is routed by the offer's detail type
 * string, compared case-insensitively. When the presenter's isLoggedIn() returns false, only video
 * banners open the player and every other type calls the presenter's onDismiss. Otherwise the
 * click is logged to Firebase Analytics and the offer opens a popup, an info screen, a map detail
 * screen, the video player, a quiz, a feed or an external link. The list and presenter given to
 * the constructor are read again on every bind and click.
 */
package com.valdador.jagruti.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity;
import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class OfferBannerAdapter extends SliderViewAdapter<OfferBannerAdapter.BannerViewHolder> {

    /**
     * Used to build every launch intent and to obtain the analytics instance.
     */
    Context context;
    private FirebaseAnalytics analytics;
    /**
     * Held by reference, not copied, so getCount and each bind or click see the caller's list as
     * it is at that moment.
     */
    private List<OfferBanner> offers;
    /**
     * Supplies isLoggedIn and onDismiss, and its target is cast to MainView to show popup offers.
     */
    private MainPresenter callback;

    public OfferBannerAdapter(List<OfferBanner> offers, Context context, MainPresenter callback) {
        this.offers = offers;
        this.context = context;
        this.callback = callback;
        // Obtained once here and shared by every click handler this adapter creates.
        analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_banner, null);
        return new BannerViewHolder(holder);
    }

    @Override
    public int getCount() {
        // An empty list gives the slider zero pages, so onBindViewHolder is never reached.
        return offers.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // Only logs before returning whatever the base adapter reports.
        Log.d("status","IN_getItemPosition");
        return super.getItemPosition(object);


    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {
        // The image URI is passed as a string, and Glide's request is tied to the holder's root
        // view.
        com.bumptech.glide.Glide.with(holder.rootView).load(offers.get(position).getOfferImageUri().toString()).into(holder.bannerImage);

        // Visibility is set in both branches so the icon always follows the current offer; for
        // example, "Video" shows it and "quiz" hides it.
        if (offers.get(position).getOfferDetailType().equalsIgnoreCase("video")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position and looks the offer up in the list again
        // when it is tapped.
        holder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This branch covers isLoggedIn() returning false.
                if (!callback.isLoggedIn()) {
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("video")) {
                        Bundle carouselVideoBundle = new Bundle();
                        carouselVideoBundle.putString("video_id", offers.get(position).getRefId());
                        // Logs carousel_video with the offer's ref id before the player is
                        // launched.
                        analytics.logEvent("carousel_video", carouselVideoBundle);

                        Intent intent = VideoPlayerActivity.newIntent(context);
                        Bundle mBundle = new Bundle();
                        // The player receives an empty topic, the ref URL, id and title, the
                        // banner image as its thumbnail, and the fixed related value
                        // "relatedQuiz".
                        mBundle.putString("videoTopic", "");
                        mBundle.putString("url", offers.get(position).getRefUrl());
                        mBundle.putString("videoId", offers.get(position).getRefId());
                        mBundle.putString("videoName", offers.get(position).getRefTtl());
                        mBundle.putString("videoThumb", offers.get(position).getOfferImageUri().toString());
                        mBundle.putString("related", "relatedQuiz");
                        intent.putExtras(mBundle);
                        view.getContext().startActivity(intent);
                    } else {
                        // Any type other than video only calls onDismiss here; no screen is
                        // opened.
                        callback.onDismiss();
                    }
                } else {
                    Log.d("OFFFFFFF_IDDD", "is " + offers.get(position).getOfferId());
                    Bundle mOfferBundle = new Bundle();
                    mOfferBundle.putString("offer_id", offers.get(position).getOfferId());
                    // Logged before any type check, so even an unrecognised type still records the
                    // click.
                    analytics.logEvent("u_offer_click_b", mOfferBundle);

                    // These are separate ifs, not else-ifs, but the type strings are distinct, so
                    // at most one branch runs; for example, "Quiz" matches only the quiz branch.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("popup")) {
                        ((MainView) callback.getTarget()).showUser(offers.get(position));
                    }
                    // The extra keys, including the spelling "offerThum", must match what
                    // OfferInfoActivity.onCreate reads; the subtitle becomes the description and
                    // the detail image becomes the thumbnail.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("detail")) {
                        Intent intent = OfferInfoActivity.createIntent(context);
                        Bundle offer = new Bundle();
                        offer.putString("offerId", offers.get(position).getOfferId());
                        offer.putString("offerDesc", offers.get(position).getOfferSubtitle());
                        offer.putString("offerThum", offers.get(position).getOfferImageUriDetail().toString());
                        offer.putString("offerPhone", offers.get(position).getPhone());
                        intent.putExtras(offer);
                        view.getContext().startActivity(intent);
                    }
                    // An empty type is treated as "map". The whole offer is passed as a Parcelable
                    // under the key "offerId", so the cast relies on OfferBanner being Parcelable.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("map") || offers.get(position).getOfferDetailType().equalsIgnoreCase("")) {
                        Intent intent = OfferDetailActivity.newIntent(context);
                        intent.putExtra("offerId", (Parcelable) offers.get(position));
                        view.getContext().startActivity(intent);
                    }
                    // Same analytics event and player extras as the branch used when isLoggedIn()
                    // is false.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("video")) {

                        Bundle carouselVideoBundle = new Bundle();
                        carouselVideoBundle.putString("video_id", offers.get(position).getRefId());
                        analytics.logEvent("carousel_video", carouselVideoBundle);

                        Intent intent = VideoPlayerActivity.newIntent(context);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("videoTopic", "");
                        mBundle.putString("url", offers.get(position).getRefUrl());
                        mBundle.putString("videoId", offers.get(position).getRefId());
                        mBundle.putString("videoName", offers.get(position).getRefTtl());
                        mBundle.putString("videoThumb", offers.get(position).getOfferImageUri().toString());
                        mBundle.putString("related", "relatedQuiz");
                        intent.putExtras(mBundle);
                        view.getContext().startActivity(intent);
                    }
                    // The quiz opens as not played with zero questions played, and the thumbnail
                    // goes in as the Uri itself rather than its string form.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("quiz")) {
                        Bundle carouselQuizBundle = new Bundle();
                        carouselQuizBundle.putString("quiz_id", offers.get(position).getRefId());
                        analytics.logEvent("carousel_quiz", carouselQuizBundle);

                        Intent quizIntent = new Intent(context, QuizQuestionActivity.class);
                        quizIntent.putExtra("questionID", offers.get(position).getRefId());
                        quizIntent.putExtra("isPlayed", false);
                        quizIntent.putExtra("questionPlayed", 0);
                        quizIntent.putExtra("title", offers.get(position).getOfferTitle());
                        quizIntent.putExtra("thumb", offers.get(position).getOfferImageUri());
                        view.getContext().startActivity(quizIntent);
                    }
                    // The feed gets the ref value as its hashtag, the ref title as its title, and
                    // a fixed selectedIndex of 9999.
                    if (offers.get(position).getOfferDetailType().equalsIgnoreCase("insta")) {
                        Bundle enn_feedBundle = new Bundle();
                        enn_feedBundle.putString("Saathealth", "");
                        analytics.logEvent("carousel_insta_feed", enn_feedBundle);

                        Intent intent = FeedActivity.createIntent(context);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("instaTopicHashTag", offers.get(position).getRefVal());
                        mBundle.putString("instaTopicTitle", offers.get(position).getRefTtl());
                        mBundle.putInt("selectedIndex", 9999);
                        intent.putExtras(mBundle);
                        view.getContext().startActivity(intent);
                    }
                    // The ref URL is handed to whichever installed app handles ACTION_VIEW for it.
                    if(offers.get(position).getOfferDetailType().equalsIgnoreCase("url")){
                        String url = offers.get(position).getRefUrl();
                        Intent intent = new Intent(Intent.ACTION_VIEW );
                        intent.setData(Uri.parse(url));
                        view.getContext().startActivity(intent);

                    }
                }
            }
        });
    }
    /**
     * Keeps only the banner image, the play icon and the root view; the root view is what Glide
     * binds its requests to.
     */
    class BannerViewHolder extends SliderViewAdapter.ViewHolder {
        ImageView bannerImage;
        View rootView;
        ImageView playIcon;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = itemView.findViewById(R.id.offer_banner_image);
            TextView bannerTitle = itemView.findViewById(R.id.offer_banner_title);
            playIcon = itemView.findViewById(R.id.play_image);
            rootView = itemView;
        }
    }

}

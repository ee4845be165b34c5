/*
 * Feeds quiz banners to an image slider, one card per QuizItem, each showing the item's title and
 * an image loaded with Glide. An item titled "show_more" acts as a sentinel: it shows a bundled
 * drawable, and tapping it opens VideoListActivity in quiz mode. Tapping any other card passes the
 * item to QuizRepository's target, cast to QuizItemListener, through openQuiz. The adapter keeps
 * the caller's list rather than a copy, and getCount reads its current size.
 */
package com.valdador.jagruti.ui.quiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.QuizItem;
import com.valdador.jagruti.ui.videos.VideoListActivity;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.List;

public class QuizOffersAdapter extends SliderViewAdapter<QuizOffersAdapter.BannerViewHolder> {

    private List<QuizItem> offers;
    /**
     * Supplies the click target for ordinary cards, so the repository's target must be set to a
     * QuizItemListener before a non-sentinel card is tapped, or the cast fails.
     */
    private QuizRepository listener;

    public QuizOffersAdapter(List<QuizItem> offers, Context context, QuizRepository listener) {
        this.offers = offers;
        this.listener = listener;
        FirebaseAnalytics.getInstance(context);
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer_banner, null);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BannerViewHolder viewHolder, final  int position) {
        // The title is shown for every card, the sentinel included; only the image source and
        // click action depend on whether the title is exactly "show_more" (case-sensitive equals).
        viewHolder.titleText.setText(offers.get(position).getTitle());
        // Loading image from below url into imageview
        if(offers.get(position).getTitle().equals("show_more")) {
            com.bumptech.glide.Glide.with(viewHolder.rootView).load(R.drawable.sab).into(viewHolder.bannerImage);
        }else {
            com.bumptech.glide.Glide.with(viewHolder.rootView).load(offers.get(position).getImageUrl().toString()).into(viewHolder.bannerImage);
        }

        // The listener captures the position given at bind time; a rebind replaces it, so each tap
        // reads the item the card shows now.
        viewHolder.bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(offers.get(position).getTitle().equals("show_more")) {

                    Intent intent = new Intent(v.getContext(), VideoListActivity.class);

                    Bundle bundle = new Bundle();
                    // For the sentinel item the imageUrl field is sent as videoTopicVal and
                    // questionId as videoTopicTitle, with type fixed to "quiz".
                    bundle.putString("videoTopicVal", offers.get(position).getImageUrl());
                    bundle.putString("videoTopicTitle",offers.get(position).getQuestionId());
                    bundle.putString("type","quiz");
                    intent.putExtras(bundle);
                    v.getContext().startActivity(intent);
                }else {
                    ((QuizItemListener) listener.getTarget()).openQuiz(offers.get(position));
                }
            }
        });

    }

    @Override
    public int getCount() {
        return offers.size();
    }

    /**
     * Keeps the banner image, the title and the root view; the root view scopes the Glide requests
     * to the card.
     */
    class BannerViewHolder extends SliderViewAdapter.ViewHolder {

        ImageView bannerImage;
        TextView titleText;
        View rootView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            bannerImage = (ImageView) itemView.findViewById(R.id.offer_banner_image);
            titleText = (TextView) itemView.findViewById(R.id.offer_banner_title);
            ImageView playImage = (ImageView) itemView.findViewById(R.id.play_image);
            rootView = itemView;
        }
    }
}

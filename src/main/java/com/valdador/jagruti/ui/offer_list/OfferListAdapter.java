/*
 * Shows offer banners as tappable rows and sends each tap to the screen, flow or external app that
 * matches the banner's detail type. The list passed in is stored by reference, and every row reads
 * it directly. Each bind loads the thumbnail with Glide, shows a play icon for video offers and
 * installs a click listener. A click first logs an analytics event, then branches on the detail
 * type. Popups and quizzes go through the presenter; detail, map, video, feed and URL offers start
 * an activity from the clicked view's context.
 */
package com.valdador.jagruti.ui.offer_list;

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

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferBanner;
import com.valdador.jagruti.ui.feed.FeedActivity;
import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity;
import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity;
import com.valdador.jagruti.ui.videos.videoplayer.VideoPlayerActivity;

import java.util.List;

public class OfferListAdapter extends RecyclerView.Adapter<OfferListAdapter.OfferViewHolder> {
    /**
     * Held by reference, so changes made by the caller reach the rows only when the adapter is
     * notified.
     */
    private List<OfferBanner> items;
    private Context context;
    private OfferListPresenter presenter;
    private FirebaseAnalytics analytics;

    public OfferListAdapter(List<OfferBanner> items, Context context, OfferListPresenter presenter) {
        this.items = items;
        this.context = context;
        this.presenter = presenter;
        // Created once per adapter from the given context and shared by every row's click
        // listener.
        this.analytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final OfferViewHolder holder, final int position) {
        // A null image URI skips the Glide call entirely instead of passing null to it.
        if (items.get(position).getOfferImageUri() != null) {
            Glide.with(context)
                    .load(items.get(position).getOfferImageUri())
                    .into(holder.thumbnail);
        }
        // Every bind sets the icon both ways, because recycled holders would otherwise keep the
        // previous row's visibility.
        if (items.get(position).getOfferDetailType().equalsIgnoreCase("video")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, and it captures the position it was bound with.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("TEST_IDDD", items.get(position).getOfferId());
                // This analytics event fires for every click, including detail types that match no
                // branch below.
                Bundle offer = new Bundle();
                offer.putString("offer_id", items.get(position).getOfferId());
                analytics.logEvent("u_offer_click_t", offer);
                // The type values are distinct, so at most one of these independent checks
                // matches. The presenter's target is cast to the view interface so it can show the
                // popup for this banner.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("popup"))
                    ((OfferListView) presenter.getTarget()).showPopupOffer(items.get(position));

                // The offer info screen gets flat string extras: id, subtitle, detail image URI as
                // text, and phone number.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("detail")) {
                    Intent intent = OfferInfoActivity.createIntent(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("offerId", items.get(position).getOfferId());
                    bundle.putString("offerDesc", items.get(position).getOfferSubtitle());
                    bundle.putString("offerThum", items.get(position).getOfferImageUriDetail().toString());
                    bundle.putString("offerPhone", items.get(position).getPhone());
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
                // An empty detail type is handled like "map" and opens the detail screen.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("map") || items.get(position).getOfferDetailType().equalsIgnoreCase("")) {
                    Intent intent = OfferDetailActivity.newIntent(context);
                    // The whole banner is passed as a Parcelable, under the key "offerId".
                    intent.putExtra("offerId", (Parcelable) items.get(position));
                    view.getContext().startActivity(intent);
                }

                // Video clicks log a second analytics event keyed by the reference id before
                // opening the player.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("video")) {
                    Bundle videoBundle = new Bundle();
                    videoBundle.putString("video_id", items.get(position).getRefId());
                    analytics.logEvent("carousel_video", videoBundle);
                    Intent intent = VideoPlayerActivity.newIntent(context);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoTopic", "");
                    bundle.putString("url", items.get(position).getRefUrl());
                    bundle.putString("videoId", items.get(position).getRefId());
                    bundle.putString("videoName", items.get(position).getRefTtl());
                    // The thumbnail extra is null when the banner has no image URI.
                    bundle.putString("videoThumb", items.get(position).getOfferImageUri() != null
                            ? items.get(position).getOfferImageUri().toString() : null);
                    bundle.putString("related", "relatedQuiz");
                    intent.putExtras(bundle);
                    view.getContext().startActivity(intent);
                }
                // The presenter is told to show loading first. The Firestore lookup then runs
                // asynchronously and finishes through the quiz callbacks, which call showQuiz on
                // the view.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("quiz")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("quiz_id", items.get(position).getRefId());
                    analytics.logEvent("carousel_quiz", bundle);
                    presenter.showQuizLoading();
                    presenter.checkQuizAttempted(items.get(position).getRefId()
                            , items.get(position).getRefTtl()
                            , items.get(position).getRefUrl()
                    );
                }
                // Opens the feed screen filtered by the banner's reference value and titled with
                // its reference title.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("insta")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Saathealth", "");
                    analytics.logEvent("carousel_insta_feed", bundle);
                    Intent intent = FeedActivity.createIntent(context);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("instaTopicHashTag", items.get(position).getRefVal());
                    bundle1.putString("instaTopicTitle", items.get(position).getRefTtl());
                    bundle1.putInt("selectedIndex", 9999);
                    intent.putExtras(bundle1);
                    view.getContext().startActivity(intent);
                }
                // ACTION_VIEW with the parsed URL lets whichever installed app handles that URI
                // open it.
                if (items.get(position).getOfferDetailType().equalsIgnoreCase("url")) {
                    String url = items.get(position).getRefUrl();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                }
            }

        });
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    @NonNull
    @Override
    public OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_offer_list, parent, false);

        return new OfferViewHolder(view);
    }

    /**
     * Looks up the row's views once, so each bind does not repeat findViewById.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail, playIcon;

        public OfferViewHolder(@NonNull View view) {
            super(view);

            thumbnail = view.findViewById(R.id.thumbnail);
            playIcon = view.findViewById(R.id.play_image);
            ContentLoadingProgressBar progressBar = view.findViewById(R.id.address_looking_up);

        }

    }
}

/*
 * Shows one thumbnail image per OfferImages entry in a two-column grid. The adapter keeps the
 * caller's list by reference, so SelectedQuestionActivity refills that same list and calls
 * notifyDataSetChanged to refresh it.
 */
package com.valdador.jagruti.ui.askus.selected_question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferImages;

import java.util.List;

public class FeedAdapter extends com.valdador.jagruti.ui.feed.FeedBaseAdapter {

    /**
     * Shared with the owning activity; its size and contents change whenever the activity refills
     * it.
     */
    private List<OfferImages> feedItems;
    private Context context;

    public FeedAdapter(List<OfferImages> feedItems, Context context, String topic) {
        this.feedItems = feedItems;
        this.context = context;

    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ask_us_feed_list_row, parent, false);

        FeedViewHolder holder = new FeedViewHolder(view);
        // Replaces the application context from the constructor with the parent view's context, so
        // Glide ties its loads to the hosting activity's lifecycle.
        context = parent.getContext();

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        FeedViewHolder holder = (FeedViewHolder) viewHolder;

        // Entries without a thumbnail URI skip the load; override(720, 360) makes Glide decode to
        // that size whatever the view's size.
        if(feedItems.get(position).getThumbnailUri() != null) {
            Glide.with(context)
                    .load(feedItems.get(position).getThumbnailUri())
                    .apply(new RequestOptions()
                            .override(720, 360))
                    .into(holder.thumbnail);
        }

        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so after a refill the grid matches it only once
        // notifyDataSetChanged is called.
        return feedItems.size();
    }

    public class FeedViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public FeedViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);

        }
    }
}

/*
 * Shows OfferLink entries as video cards. Each card has a thumbnail, the link's label as the topic
 * text and its URL as the category text. A thumbnail tap only shows a short Toast naming the
 * chosen label and opens no screen. Unlike the other adapters, this one keeps the constructor's
 * context for both Glide and the Toast.
 */
package com.valdador.jagruti.ui.videos.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.OfferLink;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class VideoCardAdapter extends RecyclerView.Adapter<VideoCardAdapter.VideoCardViewHolder> {
    private List<OfferLink> videos;
    private Context context;
    public VideoCardAdapter(List<OfferLink> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoCardViewHolder holder, final int position) {
        // A null thumbnail URI skips the load, leaving a recycled row's old image in place;
        // otherwise the image is requested at 720 by 360 pixels.
        if (videos.get(position).getThumbnailUri() != null) {
            Glide.with(context)
                    .load(videos
                            .get(position)
                            .getThumbnailUri())
                    .apply(new RequestOptions().override(720, 360))
                    .into(holder.thumbnail);
        }
        holder.topic.setText(videos.get(position).getLabel());
        holder.category.setText(videos.get(position).getUrl());
        // Position is captured when the row is bound, so the Toast names the label found at that
        // index when the tap happens.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = videos.get(position).getLabel();
                Toast.makeText(context, "You chose" + title, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public VideoCardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches row views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_card, parent, false);
        return new VideoCardViewHolder(v);

    }

    public class VideoCardViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView topic, category;

        public VideoCardViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            topic = (TextView) itemView.findViewById(R.id.topic);
            category = (TextView) itemView.findViewById(R.id.category);
        }
    }
}

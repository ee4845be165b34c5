/*
 * Shows a list of Partner rows. onCreateViewHolder inflates item_partner, the holder finds its two
 * text views once, and onBindViewHolder fills them, colors the row and sets its click handler. The
 * list, context, view model and selected index are fixed at construction, so a different selection
 * needs a new adapter.
 */
package com.valdador.jagruti.ui.offer_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.offer.Partner;

import java.util.List;

/**
 * The partner stores where an offer can be redeemed. The store picked on the map is highlighted;
 * tapping a store asks to confirm the offer there.
 */
public class PartnerAdapter extends RecyclerView.Adapter<PartnerAdapter.PartnerViewHolder> {

    private final List<Partner> partners;
    private final Context context;
    private final OfferDetailViewModel presenter;
    /**
     * This is compared with the adapter position, so a value outside 0 to size-1, such as -1,
     * highlights no row.
     */
    private final int selectedIndex;

    public PartnerAdapter(List<Partner> partners, Context context, OfferDetailViewModel presenter, int selectedIndex) {
        this.partners = partners;
        this.context = context;
        this.presenter = presenter;
        this.selectedIndex = selectedIndex;
    }

    @NonNull
    @Override
    public PartnerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner, parent, false);
        return new PartnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartnerViewHolder holder, int position) {
        final Partner partner = partners.get(position);
        holder.title.setText(partner.getPartnerTitle());
        holder.address.setText(partner.getPartnerAddress());
        // Both colors are set explicitly, because a recycled holder keeps the color of its
        // previous row. Example: selectedIndex 2 makes row 2 light_green and every other row
        // white.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context,
                position == selectedIndex ? R.color.light_green : R.color.white));
        // The lambda captures this row's partner, so a recycled holder gets a new listener for its
        // new partner.
        holder.itemView.setOnClickListener(v -> presenter.getTarget().showConfirmDialog(partner));
    }

    @Override
    public int getItemCount() {
        return partners.size();
    }

    static class PartnerViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView address;

        PartnerViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.partner_title);
            address = view.findViewById(R.id.partner_address);
        }
    }
}

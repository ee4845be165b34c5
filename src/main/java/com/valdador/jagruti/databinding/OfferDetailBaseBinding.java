/*
 * Base for the offer detail binding: it exposes the loading spinner, back button, title and
 * partner list as public final fields, and holds the view model the subclass reads while binding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.ui.offer_detail.OfferDetailViewModel;

public abstract class OfferDetailBaseBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar loadingProgress;
    public final ImageButton backButton;
    public final TextView offerTitle;
    public final RecyclerView partnerList;
    /**
     * May be null; the subclass then treats loading as false and hides the spinner.
     */
    @Nullable
    protected OfferDetailViewModel viewModel;

    protected OfferDetailBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , ContentLoadingProgressBar loadingProgress
        , ImageButton backButton
        , TextView offerTitle
        ,  LinearLayout offerTitleBar
        , RecyclerView partnerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingProgress = loadingProgress;
        this.backButton = backButton;
        this.offerTitle = offerTitle;
        this.partnerList = partnerList;
    }
}

/*
 * Base for the offer list binding: it exposes the loading spinner, the included bottom navigation
 * bar and the offer list, and holds a nullable presenter for subclasses.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.ui.offer_list.OfferListPresenter;

public abstract class OfferListBaseBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar loadingProgress;
    @NonNull
    public final BottomNavigationBarBinding bottomNavigationBar;
    public final RecyclerView offerList;
    @Nullable
    protected OfferListPresenter viewModel;

    protected OfferListBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , ContentLoadingProgressBar loadingProgress
        ,  BottomNavigationBarBinding bottomNavigationBar
        , RecyclerView offerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingProgress = loadingProgress;
        this.bottomNavigationBar = bottomNavigationBar;
        // setContainedBinding makes this binding the parent of the included one, so asking the
        // child to execute pending bindings runs through this binding.
        setContainedBinding(this.bottomNavigationBar);
        this.offerList = offerList;
    }
}

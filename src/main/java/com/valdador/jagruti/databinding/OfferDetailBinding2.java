/*
 * Declares two buttons, three text views and a ConfirmPresenter for a concrete binding to fill in.
 * The constructor only assigns the views it is handed, in parameter order, and a subclass stores
 * the presenter through setViewModel.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.offer_detail.confirm.ConfirmPresenter;

/**
 * Fields for the dialog that confirms an offer at the chosen partner store.
 */
public abstract class OfferDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final TextView offerDetails;
    @NonNull
    public final TextView offerTitle;
    @NonNull
    public final TextView partnerDetails;
    /**
     * This is null until a subclass's setViewModel stores a presenter.
     */
    @Nullable
    protected ConfirmPresenter viewModel;

    /**
     * Views arrive in the order firstButton, secondButton, offerDetails, offerTitle,
     * partnerDetails. Swapping two arguments of the same type still compiles but binds the wrong
     * views.
     */
    protected OfferDetailBinding2(Object bindingComponent, View root, int localFieldCount, Button firstButton,
                                  Button secondButton, TextView offerDetails, TextView offerTitle,
                                  TextView partnerDetails) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.offerDetails = offerDetails;
        this.offerTitle = offerTitle;
        this.partnerDetails = partnerDetails;
    }

    public abstract void setViewModel(@Nullable ConfirmPresenter viewModel);
}

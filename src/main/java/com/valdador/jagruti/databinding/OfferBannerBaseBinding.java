/*
 * Base for the offer banner binding; it keeps the cancel and continue buttons, the banner image
 * and the description text as public final fields, each assigned once in the constructor.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class OfferBannerBaseBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final Button continueButton;
    public final ImageView bannerImage;
    public final TextView descriptionText;

    protected OfferBannerBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , CardView bannerCard
        , ImageView closeButton
        , Button cancelButton
        , Button continueButton
        , ImageView bannerImage
        , TextView descriptionText
    ) {
        // super must run first, after which each final field gets its one assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.continueButton = continueButton;
        this.bannerImage = bannerImage;
        this.descriptionText = descriptionText;
    }
}

/*
 * Abstract data-binding base for a feedback layout: it keeps two buttons handed in by a subclass
 * constructor and a nullable RateUsViewModel that the subclass sets and reads when clicks arrive.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.main.rateus.RateUsViewModel;

public abstract class FeedbackBaseBinding extends ViewDataBinding {

    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;


    /**
     * Null until the subclass's setRateUsViewModel assigns it.
     */
    protected @Nullable RateUsViewModel rateUsViewModel;

    protected FeedbackBaseBinding(Object bindingComponent, View root, int localFieldCount
            , Button rateNow, Button rateLater, RatingBar ratingBarFeedback) {
        super(bindingComponent, root, localFieldCount);
        this.firstButton = rateNow;
        this.secondButton = rateLater;
    }

    public abstract void setRateUsViewModel(@Nullable RateUsViewModel rateUsViewModel);

}

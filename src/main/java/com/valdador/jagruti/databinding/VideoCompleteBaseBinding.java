/*
 * Abstract base for the video-complete screen binding. It exposes the screen's progress bar,
 * action images, points card and points text as public final fields. The constructor forwards the
 * binding arguments to ViewDataBinding and copies the view arguments into fields; the class has no
 * variables or rebinding logic of its own.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

public abstract class VideoCompleteBaseBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final ImageView nextVideoButton;
    @NonNull
    public final ImageView relatedQuizButton;
    @NonNull
    public final ImageView btnWatchAgain;
    @NonNull
    public final CardView pointsCardView;
    @NonNull
    public final TextView pointsText;
    @NonNull
    public final ImageView shareAppBtn;
    @NonNull
    public final ImageView watchAgainButton;

    /**
     * imageLeft and imageRight are accepted but not stored.
     */
    protected VideoCompleteBaseBinding(Object bindingComponent, View root, int localFieldCount
        , ContentLoadingProgressBar progressBar, ImageView nextVideoButton, ImageView relatedQuizButton, ImageView btnWatchAgain, ImageView imageLeft, ImageView imageRight, CardView pointsCardView, TextView pointsText, ImageView shareAppBtn, ImageView watchAgainButton) {
        // Fields are assigned exactly as passed, so the subclass's argument order alone decides
        // which view each field holds.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;

        this.nextVideoButton = nextVideoButton;

        this.relatedQuizButton = relatedQuizButton;

        this.btnWatchAgain = btnWatchAgain;

        this.pointsCardView = pointsCardView;

        this.pointsText = pointsText;

        this.shareAppBtn = shareAppBtn;

        this.watchAgainButton = watchAgainButton;

    }
}

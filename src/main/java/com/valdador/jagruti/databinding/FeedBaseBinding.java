/*
 * Abstract base for the feed screen binding, holding the feed's sliders, cards, recycler, labels
 * and progress views as public final fields. The constructor takes every view a subclass resolved
 * but stores only part of them. It also links two included layouts, the bottom navigation bar and
 * the top branding bar, as contained bindings of this one. It declares no variables, flags or
 * rebinding logic; those belong to a subclass.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.smarteist.autoimageslider.SliderView;

public abstract class FeedBaseBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final ImageView imageLogo;
    @NonNull
    public final CardView cardBanner;
    @NonNull
    public final CardView cardQuiz;
    @NonNull
    public final SliderView sliderVideo;
    @NonNull
    public final SliderView sliderQuiz;
    @NonNull
    public final SliderView sliderBanner;
    @NonNull
    public final SliderView sliderShare;
    @NonNull
    public final RecyclerView instafeedRecycler;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView imageTop;
    @Nullable
    public final BottomNavigationBarBinding bottomNavigationBar;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final CardView cardAddress;
    @Nullable
    public final LogosBaseBinding topBrandingBar;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;

    /**
     * This constructor is to be called by subclasses.
     *
     * @param root             The view to which ids will be bound, as passed in from the constructor of ViewDataBinding.
     * @param localFieldCount  The number of local fields, as passed in from the constructor of ViewDataBinding.
     */
    protected FeedBaseBinding(Object bindingComponent, View root, int localFieldCount, ContentLoadingProgressBar progressBar, ImageView imageLogo, LinearLayout register, ImageView imageQuiz, LinearLayout addressCard, CardView cardBanner, CardView cardQuiz, ImageView imageAddress, ImageView imageBanner, MaterialCardView cardAddress, SliderView sliderVideo, SliderView sliderQuiz, SliderView sliderBanner, SliderView sliderShare, RecyclerView instafeedRecycler, RecyclerView instafeedRecycler1, TextView titleText, ImageView imageTop, BottomNavigationBarBinding bottomNavigationBar, LinearLayout linearContainer, TextView latestTextProgress, ProgressBar loadingBar, CardView cardAddress1, ImageView addressLookingUp, ScrollView frameContainer, LogosBaseBinding topBrandingBar, CardView cardBanner1, TextView labelOne, TextView labelTwo, TextView quizLabel, ImageView topLogoLayout, CardView videosBannerLabel) {
        // Parameters with no matching field are accepted but not kept, among them register,
        // imageQuiz, addressCard, linearContainer, frameContainer, latestTextProgress and
        // topLogoLayout.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;

        this.imageLogo = imageLogo;

        this.cardBanner = cardBanner;

        this.cardQuiz = cardQuiz;

        this.sliderVideo = sliderVideo;

        this.sliderQuiz = sliderQuiz;

        this.sliderBanner = sliderBanner;

        this.sliderShare = sliderShare;

        // Only the first recycler argument is stored; instafeedRecycler1 is not.
        this.instafeedRecycler = instafeedRecycler;

        this.titleText = titleText;

        this.imageTop = imageTop;

        this.bottomNavigationBar = bottomNavigationBar;
        // Each included binding is registered as contained right after its field is set, so its
        // rebind requests go through this parent binding. The nullable values are passed on as
        // they are.
        setContainedBinding(this.bottomNavigationBar);
        this.loadingBar = loadingBar;

        // The cardAddress field takes the cardAddress1 argument, a CardView, not the
        // MaterialCardView parameter named cardAddress. Callers therefore get whichever view the
        // subclass passed in that later slot.
        this.cardAddress = cardAddress1;

        this.topBrandingBar = topBrandingBar;
        setContainedBinding(this.topBrandingBar);
        this.labelOne = labelOne;

        this.labelTwo = labelTwo;

    }
}

/*
 * Base for the videos screen binding: it exposes the address spinner, five category layouts each
 * with an image slider, the play button, the recommended-videos list, the root FrameLayout and two
 * included bindings. The constructor stores these as public final fields and calls
 * setContainedBinding on both included bindings, so executing pending bindings on either one is
 * driven through this outer binding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smarteist.autoimageslider.SliderView;

public abstract class VideosBaseBinding extends ViewDataBinding {

    public final ContentLoadingProgressBar addressProgress;
    public final LinearLayout covidVideoLayout;
    public final LinearLayout healthVideoLayout;
    public final SliderView imageSliderCovid;
    public final SliderView imageSliderHealth;
    public final SliderView imageSliderLearning;
    public final SliderView imageSliderNutrition;
    public final SliderView imageSliderParenting;
    public final LinearLayout learningVideoLayout;
    /**
     * Non-null here and for topBrandingBar: the subclass calls invalidateAll, setLifecycleOwner
     * and hasPendingBindings on both without null checks.
     */
    @NonNull
    public final BottomNavigationBarBinding bottomNavigationBar;
    public final LinearLayout nutritionVideoLayout;
    public final LinearLayout parentingVideoLayout;
    public final ImageView playVideo;
    public final RecyclerView recommendedVideosRecycler;
    @NonNull
    public final LogoPairBaseBinding topBrandingBar;
    @NonNull
    public final FrameLayout rootLayout;

    /**
     * The parameter order is fixed by the subclass call, which passes views by position; adding or
     * moving a parameter means changing that call too.
     */
    protected VideosBaseBinding(Object _bindingComponent, View _root,        int _localFieldCount
        , ContentLoadingProgressBar addressProgress
        , LinearLayout covidVideoLayout
        , CardView featuredCard
        , LinearLayout healthVideoLayout
        , SliderView imageSliderCovid
        , SliderView imageSliderHealth
        , SliderView imageSliderLearning
        , SliderView imageSliderNutrition
        , SliderView imageSliderParenting
        , LinearLayout learningVideoLayout
        ,  BottomNavigationBarBinding bottomNavigationBar
        , LinearLayout nutritionVideoLayout
        , LinearLayout parentingVideoLayout
        , ImageView playVideo
        , TextView recommendedLabel
        , RelativeLayout recommendedLayout
        , RecyclerView recommendedVideosRecycler
        , ScrollView scrollView
        , ImageView thumbnailMonth
        ,  LogoPairBaseBinding topBrandingBar
        , FrameLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressProgress = addressProgress;
        this.covidVideoLayout = covidVideoLayout;
        this.healthVideoLayout = healthVideoLayout;
        this.imageSliderCovid = imageSliderCovid;
        this.imageSliderHealth = imageSliderHealth;
        this.imageSliderLearning = imageSliderLearning;
        this.imageSliderNutrition = imageSliderNutrition;
        this.imageSliderParenting = imageSliderParenting;
        this.learningVideoLayout = learningVideoLayout;
        this.bottomNavigationBar = bottomNavigationBar;
        // Linked right after assignment, so the included binding knows its parent before the
        // subclass constructor invalidates it.
        setContainedBinding(this.bottomNavigationBar);
        this.nutritionVideoLayout = nutritionVideoLayout;
        this.parentingVideoLayout = parentingVideoLayout;
        this.playVideo = playVideo;
        this.recommendedVideosRecycler = recommendedVideosRecycler;
        this.topBrandingBar = topBrandingBar;
        // Same linkage for the branding bar; both must be linked before any bind runs.
        setContainedBinding(this.topBrandingBar);
        this.rootLayout = rootLayout;
    }
}

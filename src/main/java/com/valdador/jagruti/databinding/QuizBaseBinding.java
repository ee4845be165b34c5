/*
 * Abstract base for a quiz screen's binding. It holds a progress bar, a container, five slider
 * views with their own container and two included bindings in public final fields, plus a nullable
 * QuizRepository for subclasses. The constructor takes all of these from a subclass and registers
 * both included bindings as contained, so rebinds they request pass through this binding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.quiz.QuizRepository;
import com.smarteist.autoimageslider.SliderView;

public abstract class QuizBaseBinding extends ViewDataBinding {

    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final SliderView slider1;
    @NonNull
    public final SliderView slider2;
    @NonNull
    public final SliderView slider3;
    @NonNull
    public final SliderView slider4;
    @NonNull
    public final SliderView slider5;
    @NonNull
    public final LinearLayout sliderContainer;
    @NonNull
    public final BottomNavigationBarBinding bottomNavigationBar;
    @NonNull
    public final LogoPairBaseBinding topBrandingBar;


    /**
     * Starts null; nothing in this class assigns it.
     */
    protected @Nullable QuizRepository quizHandler;

    protected QuizBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ContentLoadingProgressBar progress, LinearLayout container, SliderView sliderItem1, SliderView sliderItem2, SliderView sliderItem3
            , SliderView sliderItem4, SliderView sliderItem5, LinearLayout sliderContainer
            , BottomNavigationBarBinding bottomNavigationBar, ScrollView scrollView, LogoPairBaseBinding topBrandingBar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progress;
        this.container = container;
        this.slider1 = sliderItem1;
        this.slider2 = sliderItem2;
        this.slider3 = sliderItem3;
        this.slider4 = sliderItem4;
        this.slider5 = sliderItem5;
        this.sliderContainer = sliderContainer;
        this.bottomNavigationBar = bottomNavigationBar;
        // Each included binding is registered right after it is stored, so the parent link exists
        // before any rebind the constructor's caller triggers.
        setContainedBinding(this.bottomNavigationBar);
        this.topBrandingBar = topBrandingBar;
        setContainedBinding(this.topBrandingBar);
    }

}

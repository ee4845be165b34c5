/*
 * Binds the quiz hub layout: a twelve-slot view array fills the QuizBaseBinding parent, including
 * nested bindings for the top branding bar and the bottom navigation bar. The view model's loading
 * ObservableBoolean is observed as local field 2, and progressBar is shown while it is true.
 * Changes reach onFieldChange, which raises a bit in mDirtyFlags. The next pass recomputes
 * visibility and then runs both nested bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to the two nested bindings.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.valdador.jagruti.BR;

public class QuizHubBinding extends QuizBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        // Both includes hang off slot 0, the root; top_branding_bar fills slot 2 and
        // bottom_navigation_bar fills slot 3, matching the casts passed to the parent.
        sIncludes.setIncludes(0,
                new String[]{"top_branding_bar", "bottom_navigation_bar"},
                new int[]{2, 3},
                new int[]{com.valdador.jagruti.R.layout.top_branding_bar,
                        com.valdador.jagruti.R.layout.bottom_navigation_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 4 to 11; slot 1, the progress bar, is not in this table.
        sViewsWithIds.put(com.valdador.jagruti.R.id.scroll_view, 4);
        sViewsWithIds.put(com.valdador.jagruti.R.id.covidQuizLayout, 5);
        sViewsWithIds.put(com.valdador.jagruti.R.id.imageSliderCovidQuiz, 6);
        sViewsWithIds.put(com.valdador.jagruti.R.id.imageSliderHealthQuiz, 7);
        sViewsWithIds.put(com.valdador.jagruti.R.id.learningLayoutQuiz, 8);
        sViewsWithIds.put(com.valdador.jagruti.R.id.imageSliderLearningQuiz, 9);
        sViewsWithIds.put(com.valdador.jagruti.R.id.imageSliderNutritionQuiz, 10);
        sViewsWithIds.put(com.valdador.jagruti.R.id.imageSliderParentingQuiz, 11);
    }

    public QuizHubBinding(
            @Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // 12 is the array size, one more than the highest slot, 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private QuizHubBinding(final androidx.databinding.DataBindingComponent bindingComponent,
                           final View root,
                           final Object[] bindings) {
        // The 3 reserves observed local fields 0, 1 and 2, which onFieldChange maps to the two
        // includes and the loading flag.
        super(bindingComponent, root, 3
                , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (com.smarteist.autoimageslider.SliderView) bindings[6]
                , (com.smarteist.autoimageslider.SliderView) bindings[7]
                , (com.smarteist.autoimageslider.SliderView) bindings[9]
                , (com.smarteist.autoimageslider.SliderView) bindings[10]
                , (com.smarteist.autoimageslider.SliderView) bindings[11]
                , (android.widget.LinearLayout) bindings[8]
                , (com.valdador.jagruti.databinding.BottomNavigationBarBinding) bindings[3]
                , (android.widget.ScrollView) bindings[4]
                , (com.valdador.jagruti.databinding.LogoPairBaseBinding) bindings[2]
        );
        this.progressBar.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-refresh bit; it lies inside the 0x1c mask, so the next pass
            // recomputes progress bar visibility.
            mDirtyFlags = 0x10L;
        }
        topBrandingBar.invalidateAll();
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding also counts, so the screen is settled only when
        // all three bindings are clean.
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is handled and other ids return false; the value must be a QuizRepository, or
        // the cast throws.
        if (1 == variableId) {
            setViewModel((com.valdador.jagruti.ui.quiz.QuizRepository) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.valdador.jagruti.ui.quiz.QuizRepository quizHandler) {
        this.quizHandler = quizHandler;
        synchronized (this) {
            // 0x8 also falls inside the 0x1c mask, so a new view model has its loading flag read
            // again on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both nested bindings share this binding's lifecycle owner.
        this.topBrandingBar.setLifecycleOwner(lifecycleOwner);
        this.bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the registration slots; an unknown id falls through and returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBrandingBar((com.valdador.jagruti.databinding.LogoPairBaseBinding) object, fieldId);
            case 1 :
                return onChangeBottomNavigationBar((com.valdador.jagruti.databinding.BottomNavigationBarBinding) object, fieldId);
            case 2 :
                return onChangeStateModel((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBrandingBar(com.valdador.jagruti.databinding.LogoPairBaseBinding TopBrandingBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomNavigationBar(com.valdador.jagruti.databinding.BottomNavigationBarBinding BottomNavigationBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStateModel(androidx.databinding.ObservableBoolean StateModel, int fieldId) {
        // Only a BR._all notice counts; it raises 0x4, which sends the next pass through the
        // visibility update.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so bits raised during the pass
            // schedule another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean stateModelGet = null;
        int stateModelGetProgressBarAndroidVisibilityViewVISIBLEViewGONE = 0;
        // The field is read once into a local so the whole pass sees one view model.
        com.valdador.jagruti.base.BaseViewModel quizHandler = this.quizHandler;
        boolean stateModelGetBoolean = false;

        // 0x1c covers bits 0x4, 0x8 and 0x10, meaning a loading change, a new view model or a full
        // refresh; changes that come only from the includes (0x1, 0x2) skip this block.
        if ((dirtyFlags & 0x1cL) != 0) {



                if (quizHandler != null) {
                    // read quizHandler.loading
                    stateModelGet = quizHandler.getLoading();
                }
                // Observes the current loading object as local field 2, so its later changes reach
                // onChangeStateModel; with no view model, null is passed.
                updateRegistration(2, stateModelGet);


                if (stateModelGet != null) {
                    // read quizHandler.loading.get()
                    stateModelGetBoolean = stateModelGet.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                // Bits 0x40 and 0x20 mark in the local copy which branch the loading value took.
                if(stateModelGetBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read quizHandler.loading.get() ? View.VISIBLE : View.GONE
                stateModelGetProgressBarAndroidVisibilityViewVISIBLEViewGONE = ((stateModelGetBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // Example: with no view model or a null loading object, the boolean stays false and
            // the bar is GONE; loading set to true gives VISIBLE.
            this.progressBar.setVisibility(stateModelGetProgressBarAndroidVisibilityViewVISIBLEViewGONE);
        }
        // The nested bindings run on every pass, whatever bits were set here.
        executeBindingsOn(topBrandingBar);
        executeBindingsOn(bottomNavigationBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBrandingBar
        flag 1 (0x2L): bottomNavigationBar
        flag 2 (0x4L): quizHandler.loading
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): quizHandler.loading.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): quizHandler.loading.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}

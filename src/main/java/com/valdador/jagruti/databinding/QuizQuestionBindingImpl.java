/*
 * Concrete binding for the quiz question layout that shows the progress bar and header image only
 * while the view model's loading flag is true. The constructor maps the root into 37 slots and
 * fills the base fields. Calling setViewModel, or a change to the observed loading flag, sets a
 * dirty bit and requests a rebind; executeBindings then reads the flag, re-registers it in
 * observable slot 0 and applies the visibility. Dirty bits: 0x1 means loading changed, 0x2 means
 * the view model was replaced, and 0x4 means a full invalidation.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.quiz_question.QuizQuestionPresenter;
import com.valdador.jagruti.base.BaseViewModel;

public class QuizQuestionBindingImpl extends QuizQuestionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps view ids to slots 3 to 36. Slots 0 to 2 are not listed here; mapBindings finds them
    // from the tags that the constructor later clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline8, 3);
    sViewsWithIds.put(R.id.guideline17, 4);
    sViewsWithIds.put(R.id.guideline9, 5);
    sViewsWithIds.put(R.id.guideline16, 6);
    sViewsWithIds.put(R.id.guideline, 7);
    sViewsWithIds.put(R.id.guideline2, 8);
    sViewsWithIds.put(R.id.guideline12, 9);
    sViewsWithIds.put(R.id.guideline3, 10);
    sViewsWithIds.put(R.id.guideline11, 11);
    sViewsWithIds.put(R.id.guideline4, 12);
    sViewsWithIds.put(R.id.guideline7, 13);
    sViewsWithIds.put(R.id.guideline13, 14);
    sViewsWithIds.put(R.id.guideline6, 15);
    sViewsWithIds.put(R.id.guideline15, 16);
    sViewsWithIds.put(R.id.guideline5, 17);
    sViewsWithIds.put(R.id.guideline14, 18);
    sViewsWithIds.put(R.id.imageView, 19);
    sViewsWithIds.put(R.id.quiz_title, 20);
    sViewsWithIds.put(R.id.quiz_played, 21);
    sViewsWithIds.put(R.id.imageView3, 22);
    sViewsWithIds.put(R.id.question_no, 23);
    sViewsWithIds.put(R.id.question_text, 24);
    sViewsWithIds.put(R.id.button1, 25);
    sViewsWithIds.put(R.id.button2, 26);
    sViewsWithIds.put(R.id.button3, 27);
    sViewsWithIds.put(R.id.button4, 28);
    sViewsWithIds.put(R.id.question_image, 29);
    sViewsWithIds.put(R.id.image_button1, 30);
    sViewsWithIds.put(R.id.image_button2, 31);
    sViewsWithIds.put(R.id.image_button3, 32);
    sViewsWithIds.put(R.id.image_button4, 33);
    sViewsWithIds.put(R.id.q_text_a_image, 34);
    sViewsWithIds.put(R.id.done_button, 35);
    sViewsWithIds.put(R.id.imageQuestion, 36);
  }

  // views
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1;

  public QuizQuestionBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }
  private QuizQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot (index 0) holds the loading flag. Arguments follow the base
    // constructor's parameter order, so the slot chosen at each position decides which field a
    // view ends up in. For example, slot 1 goes to headerImage, and slot 29 (id question_image)
    // becomes answerText.
    super(bindingComponent, root, 1
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[2]
        , (android.widget.Button) bindings[25]
        , (android.widget.Button) bindings[26]
        , (android.widget.Button) bindings[27]
        , (android.widget.Button) bindings[28]
        , (android.widget.Button) bindings[35]
        , (androidx.constraintlayout.widget.Guideline) bindings[7]
        , (androidx.constraintlayout.widget.Guideline) bindings[11]
        , (androidx.constraintlayout.widget.Guideline) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[14]
        , (androidx.constraintlayout.widget.Guideline) bindings[18]
        , (androidx.constraintlayout.widget.Guideline) bindings[16]
        , (androidx.constraintlayout.widget.Guideline) bindings[6]
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (androidx.constraintlayout.widget.Guideline) bindings[8]
        , (androidx.constraintlayout.widget.Guideline) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[17]
        , (androidx.constraintlayout.widget.Guideline) bindings[15]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (androidx.constraintlayout.widget.Guideline) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (android.widget.ImageButton) bindings[30]
        , (android.widget.ImageButton) bindings[31]
        , (android.widget.ImageButton) bindings[32]
        , (android.widget.ImageButton) bindings[33]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[22]
        , (androidx.constraintlayout.widget.Group) bindings[34]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        );
    // Clears the binding tags on the three tagged views (progress bar, header image, root) now
    // that they are bound.
    this.progressBar.setTag(null);
    this.headerImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // First pass: with 0x4 set, executeBindings evaluates the loading flag even before a view
    // model arrives. The flag is then null, so both views get GONE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites rather than ORs. Bit 0x4 alone already falls inside the 0x7 mask that triggers
      // every update.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other id returns false.
    if (10 == variableId) {
      setViewModel((QuizQuestionPresenter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(QuizQuestionPresenter ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 plus notifyPropertyChanged lets observers of this binding see the change. The
      // rebind then re-reads loading from the new view model and moves the registration off the
      // old model's flag.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the loading flag registered in executeBindings, so notifications from it
        // arrive here.
        return onChangeViewModel((ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(ObservableBoolean ViewModel, int fieldId) {
    // Field id 0 sets bit 0x1 and returns true to request a rebind. For example, calling set(true)
    // on the observed flag leads here, and the next pass shows both views.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Dirty bits are copied and cleared under the lock. A change arriving during this pass
      // therefore sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Typed as BaseViewModel, since only getLoading is read here.
    final BaseViewModel viewModel = mViewModel;
    ObservableBoolean flagIsLoading = null;
    boolean flagIsLoadingAndroidDataBindingViewModelVisibilityViewGONEViewVISIBLE = false;
    int viewModelVisibility = 0;

    // For example, with only 0x2 set after a new view model, 0x2 & 0x7 is nonzero, so the flag is
    // read and registered.
    if ((dirtyFlags & 0x7L) != 0) {
        if (viewModel != null) {
          // read viewModel.loading
          flagIsLoading = viewModel.getLoading();
        }
        // Called even when the flag is null. A null value drops any earlier registration in slot
        // 0, so a replaced or cleared view model stops driving visibility.
        updateRegistration(0, flagIsLoading);

        if (flagIsLoading != null) {
          flagIsLoadingAndroidDataBindingViewModelVisibilityViewGONEViewVISIBLE = flagIsLoading.get();
        }

      if((dirtyFlags & 0x7L) != 0) {
        if(flagIsLoadingAndroidDataBindingViewModelVisibilityViewGONEViewVISIBLE) {
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x8L;
        }
      }

        // shown while loading, hidden otherwise
        viewModelVisibility = ((flagIsLoadingAndroidDataBindingViewModelVisibilityViewGONEViewVISIBLE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Both views get the same value, so the header image is shown and hidden together with the
    // progress bar.
    if ((dirtyFlags & 0x7L) != 0) {
        this.progressBar.setVisibility(viewModelVisibility);
        this.headerImage.setVisibility(viewModelVisibility);
    }
  }
}

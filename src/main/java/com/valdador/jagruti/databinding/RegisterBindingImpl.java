/*
 * Concrete binding for the registration form whose only behaviour is wiring the submit button. The
 * constructor builds a PositionClickListener with this binding as callback and id 1,
 * executeBindings attaches it on a full invalidation, and onPositionClick forwards the click to
 * the view model's sendDetails. Dirty bits: 0x1 means the view model was set, 0x2 means a full
 * invalidation. No observables are registered, so onFieldChange always returns false.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.details.DetailsViewModel;

public class RegisterBindingImpl extends RegisterBinding implements com.valdador.jagruti.listener.PositionClickListener.ClickCallback {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Ids map to slots 2 to 12. Slots 0 (the root) and 1 (the submit button) are not listed;
    // mapBindings finds them from their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_gender_f, 2);
    sViewsWithIds.put(R.id.user_gender_m, 3);
    sViewsWithIds.put(R.id.signup_first_name, 4);
    sViewsWithIds.put(R.id.signup_last_name, 5);
    sViewsWithIds.put(R.id.signup_age, 6);
    sViewsWithIds.put(R.id.gender_drop, 7);
    sViewsWithIds.put(R.id.state_drop, 8);
    sViewsWithIds.put(R.id.city_drop, 9);
    sViewsWithIds.put(R.id.lang_drop, 10);
    sViewsWithIds.put(R.id.fn_drop, 11);
    sViewsWithIds.put(R.id.signup_loading, 12);
  }

  // views
  private final FrameLayout mboundView0;
  /**
   * Built once in the constructor and reused. The listener holds this binding, not the view model,
   * so it keeps working after the view model changes.
   */
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts with every bit set; invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1;

  public RegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private RegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observable slots. Slot 1 becomes submitButton, and the other slots follow the base
    // constructor's order; for example, slot 9 (id city_drop) is cityDrop, and slot 2 (id
    // user_gender_f) is genderFemaleButton.
    super(bindingComponent, root, 0
        , (android.widget.Spinner) bindings[9]
        , (android.widget.Spinner) bindings[11]
        , (android.widget.Spinner) bindings[7]
        , (android.widget.Spinner) bindings[10]
        , (android.widget.EditText) bindings[6]
        , (android.widget.Button) bindings[1]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[12]
        , (android.widget.Spinner) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Clears the binding tags on the root and the submit button now that both are bound.
    this.submitButton.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.valdador.jagruti.listener.PositionClickListener(this, 1);
    // Must come after mCallback1 is created, since the pass it schedules attaches that listener to
    // submitButton.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    if (8 == variableId) {
      setViewModel((DetailsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(DetailsViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x1 alone does not reattach the listener, and no reattach is needed because the
      // listener reads mViewModel at click time.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only a full invalidation (0x2) sets the click listener. For example, setViewModel sets 0x1,
    // so 0x1 & 0x2 is zero and this step is skipped.
    if ((dirtyFlags & 0x2L) != 0) {
      this.submitButton.setOnClickListener(mCallback1);
    }
  }
  // callback impls
  @Override
  public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
    // Read into a local once, so the null check and the call use the same reference. With no view
    // model set, a click does nothing; both arguments are ignored.
    DetailsViewModel ViewModel = mViewModel;

    boolean ViewModelJavaLangObjectNull = false;

    ViewModelJavaLangObjectNull = (ViewModel) != (null);
    if (ViewModelJavaLangObjectNull) {
      ViewModel.sendDetails();
    }
  }
}

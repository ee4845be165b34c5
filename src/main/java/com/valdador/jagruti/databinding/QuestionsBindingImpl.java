/*
 * Concrete binding for the questions layout. The constructor maps the inflated root into seven
 * slots and fills the base fields, and the class then passes each lifecycle call (invalidate,
 * pending check, lifecycle owner, execute) on to the two included bar bindings. Dirty bits track
 * its own state: 0x1 and 0x2 mark a change reported by the top and bottom bar, and 0x8 marks a
 * full invalidation. The only variable id accepted is 7.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.askus.AskUsViewModel;

public class QuestionsBindingImpl extends QuestionsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Seven binding slots. Slot 0 (the root) includes top_branding_bar at slot 2, and slot 1
    // includes bottom_navigation_bar at slot 3; the ids listed in sViewsWithIds take slots 4 to 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(0, 
      new String[] {"top_branding_bar"},
      new int[] {2},
      new int[] {R.layout.top_branding_bar});
    sIncludes.setIncludes(1, 
      new String[] {"bottom_navigation_bar"},
      new int[] {3},
      new int[] {R.layout.bottom_navigation_bar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.questions_list_recycler, 5);
    sViewsWithIds.put(R.id.address_looking_up, 6);
  }

  // views
  private final FrameLayout mboundView0;
  private final RelativeLayout mboundView1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
   */
  private long mDirtyFlags = -1;

  public QuestionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private QuestionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 2 gives the observable slots 0 and 1 that onFieldChange uses for the
    // two included bindings. Views are cast by slot: slot 6 (id address_looking_up) becomes
    // progressBar, 4 becomes backButton, 5 the recycler, and 3 and 2 the bottom and top bar
    // bindings. The argument order must match the QuestionsBinding constructor.
    super(bindingComponent, root, 2
        , (androidx.core.widget.ContentLoadingProgressBar) bindings[6]
        , (android.widget.ImageButton) bindings[4]
        , (com.valdador.jagruti.databinding.BottomNavigationBarBinding) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.valdador.jagruti.databinding.LogoPairBaseBinding) bindings[2]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tags on the root and its slot-1 layout, which mapBindings used to locate them.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, so earlier per-bar bits are dropped. The included bindings are
      // invalidated too, so everything redraws together.
      mDirtyFlags = 0x8L;
    }
    topBrandingBar.invalidateAll();
    bottomNavigationBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reports pending work if this binding or either included bar has any.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (topBrandingBar.hasPendingBindings()) {
      return true;
    }
    if (bottomNavigationBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Any other id returns false, so the caller can tell that the variable does not belong to this
    // layout.
    if (7 == variableId) {
      setViewModel((AskUsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(AskUsViewModel ViewModel) {
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    topBrandingBar.setLifecycleOwner(lifecycleOwner);
    bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the top bar's binding and slot 1 the bottom bar's, matching the local field count
    // passed to the base constructor; any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeTopBrandingBar((com.valdador.jagruti.databinding.LogoPairBaseBinding) object, fieldId);
      case 1 :
        return onChangeBottomNavigationBar((com.valdador.jagruti.databinding.BottomNavigationBarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTopBrandingBar(LogoPairBaseBinding TopBrandingBar, int fieldId) {
    // Only field id 0 marks this binding dirty (bit 0x1); returning true tells the base class that
    // a rebind is needed.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBottomNavigationBar(BottomNavigationBarBinding BottomNavigationBar, int fieldId) {
    // Same rule for the bottom bar, using bit 0x2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // All dirty bits are cleared without being read, since this layout sets no values of its
      // own. The included bindings then run their pending work, top bar first, then bottom bar.
      mDirtyFlags = 0;
    }
    executeBindingsOn(topBrandingBar);
    executeBindingsOn(bottomNavigationBar);
  }
}

/*
 * Binds the about screen: the constructor maps the root and five child views into a six-slot
 * array, passes the children to ViewHolderBinding and builds one click listener. setPresenter
 * stores the presenter in the inherited handler field, while mDirtyFlags, read and cleared under
 * the object's lock, decides what executeBindings does. Binding only attaches the listener to
 * backButton, and onPositionClick reads the presenter at click time.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AboutBinding extends ViewHolderBinding implements com.valdador.jagruti.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 5 are found by id; slot 0 is the root and slot 1 is the back button, and this
        // table lists neither.
        sViewsWithIds.put(com.valdador.jagruti.R.id.toolbar, 2);
        sViewsWithIds.put(com.valdador.jagruti.R.id.txt_heading, 3);
        sViewsWithIds.put(com.valdador.jagruti.R.id.tvMvpBlog, 4);
        sViewsWithIds.put(com.valdador.jagruti.R.id.tvMvpRepo, 5);
    }

    public AboutBinding(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 6 must exceed the highest slot used, which is 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AboutBinding(final androidx.databinding.DataBindingComponent bindingComponent,
                         final View root,
                         final Object[] bindings) {
        // The 0 is the count of observed local fields, so onFieldChange never has a field to
        // dispatch.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.backButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.valdador.jagruti.listener.PositionClickListener(this, 1);
        // Needed so the first pass attaches the back button listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 8 is handled and any other id returns false; a value that is not an
        // AboutViewModel throws ClassCastException.
        if (8 == variableId) {
            setPresenter((com.valdador.jagruti.about.AboutViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable com.valdador.jagruti.about.AboutViewModel presenter) {
        this.handler = presenter;
        synchronized (this) {
            // executeBindings tests only 0x2, so a presenter change alone leaves the views
            // untouched; clicks pick up the new handler directly.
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
        // The flags are copied and cleared under the lock, so bits raised during the pass cause a
        // later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Example: after construction the flags are 0x2, so the listener is set; a later
        // setPresenter leaves only 0x1, and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.backButton.setOnClickListener(mCallback1);
        }
    }

    // callback impls
    @Override
    public final void onPositionClick(int arg0, android.view.View arg1) {
        // localize variables for thread safety
        // handler
        com.valdador.jagruti.about.AboutViewModel handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);

        // Clicks made before any presenter is set are dropped, and the position and view arguments
        // are unused.
        if (handlerJavaLangObjectNull) {
            //   support callback variables and invoke
            handler.requestDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}

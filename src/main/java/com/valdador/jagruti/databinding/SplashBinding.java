/*
 * Binds the splash screen, whose only content besides the root RelativeLayout is an included
 * top_branding_bar_name layout. The constructor maps the tree into a 2-slot array, with the root
 * at 0 and the include at 1, lets the base class store both and schedules the first rebind.
 * mDirtyFlags is guarded by the instance lock: the included binding sets bit 0x1 when it changes
 * and a full invalidation sets 0x4. Invalidation, pending checks, execution and lifecycle-owner
 * updates are all forwarded to the included binding.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.splash.SplashPresenter;

public class SplashBinding extends SplashBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"top_branding_bar_name"}, new int[]{1}, new int[]{R.layout.top_branding_bar_name});
        // Null because no views besides the root and the include need references.
        sViewsWithIds = null;
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    public SplashBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SplashBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[0]
            , (LogosBaseBinding) bindings[1]
            );
        // The root is passed to the base class, so its mapping tag is cleared through the
        // inherited rootLayout field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        topBrandingBarName.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBrandingBarName.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only ID 8 is accepted, and its value is cast to SplashPresenter; any other ID returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((SplashPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SplashPresenter viewModel) {
    }

    /**
     * Local field 0 is the included logo binding, which is the single observed field.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBrandingBarName((LogosBaseBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Clears the flags and then flushes the included binding's pending work.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBrandingBarName);
    }
    /**
     * Field ID 0 ORs in 0x1 and reports a change; any other field ID is ignored.
     */
    private boolean onChangeTopBrandingBarName(LogosBaseBinding topBrandingBarName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBrandingBarName.setLifecycleOwner(lifecycleOwner);
    }
}

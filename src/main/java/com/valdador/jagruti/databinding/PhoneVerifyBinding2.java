/*
 * Concrete binding for a phone-verification screen that shows a progress bar while the handler
 * reports loading and sends two buttons to its OTP methods. The constructor maps thirteen views,
 * two of them included layouts, passes them to PhoneVerifyBinding, and reserves three observer
 * slots for the branding bar, the toolbar and the loading flag. setHandler and changes in those
 * observed objects set dirty bits. executeBindings reads the bits to update progress visibility
 * and attach listeners, then runs both included bindings. Lifecycle owner, invalidation and
 * pending checks are passed on to the included layouts so they keep step with this one.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.hbb20.CountryCodePicker;
import com.valdador.jagruti.BR;
import com.valdador.jagruti.R;
import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.listener.PositionClickListener;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationViewModel;

public class PhoneVerifyBinding2 extends PhoneVerifyBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout frameLayout;

    private final LinearLayout linearLayout;
    private final View.OnClickListener callback2;
    private final View.OnClickListener callback1;

    /**
     * Bits: 1 branding bar, 2 toolbar, 4 loading flag, 8 handler, 16 full rebind; 32 and 64 are
     * set only on the local copy in executeBindings. The initial -1 is replaced by 16 in
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public PhoneVerifyBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PhoneVerifyBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 gives observer slots 0 to 2 for onFieldChange; slots 5 and 6 hold the
        // included top_branding_bar and toolbar_main bindings.
        super(bindingComponent, root, 3, (ContentLoadingProgressBar) bindings[4], (Button) bindings[2], (Button) bindings[3], (CountryCodePicker) bindings[8], (RelativeLayout) bindings[11], (EditText) bindings[10], (RelativeLayout) bindings[9], (EditText) bindings[12], (ImageView) bindings[7], (ToolbarBinding) bindings[6], (LogoPairBaseBinding) bindings[5]);
        progressBar.setTag(null);
        nextButton.setTag(null);
        backButton.setTag(null);

        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        linearLayout = (LinearLayout) bindings[1];
        linearLayout.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 come back as sourceId in onPositionClick.
        callback2 = new PositionClickListener(this, 2);
        callback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so their observation follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is cast to PhoneVerificationViewModel, so another type throws ClassCastException;
        // other ids return false.
        if (8 == variableId) {
            setHandler((PhoneVerificationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationViewModel handler) {
        this.viewModel = handler;
        synchronized (this) {

            // Bit 8 lies inside mask 28, so a new handler makes the next pass fetch its loading
            // flag again.
            dirtyFlags |= 8;

        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 2 is the one executeBindings registers for the loading flag.
            case 0 :
                return onChangeTopBrandingBar((LogoPairBaseBinding) object, fieldId);
            case 1 :
                return onChangeToolbarLayout((ToolbarBinding) object, fieldId);
            case 2 :
                return onChangeState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTopBrandingBar(LogoPairBaseBinding topBrandingBar, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; any other field id returns false and
        // leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(ToolbarBinding toolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState(ObservableBoolean state, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ObservableBoolean loading = null;
        int progressVisibility = 0;

        BaseViewModel handler = viewModel;

        // Mask 28 is bits 4, 8 and 16. Example: after setHandler the flags are 8, and 8 & 28 = 8,
        // so the loading flag is read again.
        if ((dirtyFlags & 28L) != 0) {
            if (handler != null) {
                loading = handler.getLoading();
            }
            // Runs even when loading is null, so slot 2 always follows the ObservableBoolean of
            // the current handler and later set calls reach onChangeState.
            updateRegistration(2, loading);

            boolean isLoading;
            if (loading != null) {
                isLoading = loading.get();
            } else {
                // No handler or no flag counts as not loading, which hides the progress bar.
                isLoading = false;
            }

            if ((dirtyFlags & 28L) != 0) {
                dirtyFlags |= isLoading ? 64L : 32L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE.
            progressVisibility = ((isLoading) ? (0) : (8)) ;
        }
        if ((dirtyFlags & 28L) != 0) {

            this.progressBar.setVisibility(progressVisibility);
        }
        // Listeners are set only on a full rebind; they read viewModel when clicked, so a later
        // setHandler needs no rewiring.
        if ((dirtyFlags & 16L) != 0) {

            this.nextButton.setOnClickListener(callback1);
            this.backButton.setOnClickListener(callback2);
        }
        // The included layouts are bound on every pass, whether or not a flag was set here.
        executeBindingsOn(this.headerLayout);
        executeBindingsOn(this.loadingLayout);
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigning 16 drops other pending bits, but 16 is in mask 28, so the next pass
                // still refreshes everything.
                dirtyFlags = 16;
        }
        headerLayout.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts, because executeBindings runs theirs
        // too.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onPositionClick(int sourceId , View callbackArg_0) {
        boolean hasHandler = false;
        com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationViewModel handler = viewModel;

        switch (sourceId) {
            // Tag 2 is backButton and calls verifyOtp; tag 1 is nextButton and calls sendOtp.
            // Without a handler the click is ignored.
            case 2: {

                hasHandler = (handler != null);
                if (hasHandler) {
                    handler.verifyOtp();
                }
                break;
            }
            case 1: {

                hasHandler = (handler != null);
                if (hasHandler) {

                    handler.sendOtp();
                }
                break;
            }
        }
    }

    static {
        // Thirteen slots; the layout in slot 0 includes top_branding_bar into slot 5, and the one
        // in slot 1 includes toolbar_main into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] { "top_branding_bar"}, new int[] { 5}, new int[] { R.layout.top_branding_bar});
        sIncludes.setIncludes(1, new String[] { "toolbar_main"}, new int[] { 6}, new int[] { R.layout.toolbar_main});

        sViewsWithIds = new SparseIntArray();
        // Views found by resource id fill slots 7 to 12.
        sViewsWithIds.put(R.id.saath_logo, 7);
        sViewsWithIds.put(R.id.ccp, 8);
        sViewsWithIds.put(R.id.mobile_layout, 9);
        sViewsWithIds.put(R.id.mobileField, 10);
        sViewsWithIds.put(R.id.enterOtpLayout, 11);
        sViewsWithIds.put(R.id.otpField, 12);
    }
}

/*
 * Binds the login layout to a LoginPresenter. The constructor resolves 24 view slots, passes them
 * in BaseLoginBinding's parameter order and wires four click listeners that report back to
 * onPositionClick with a source id. setLoginActions stores the presenter and requests a rebind;
 * executeBindings then reads the presenter's loading observable, subscribes to it and shows or
 * hides the progress bar, attaching the click listeners only on a full invalidation. A dirty word
 * guarded by synchronized(this) records what changed between passes, and each pass also flushes
 * the included top branding bar.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdador.jagruti.R;
import com.valdador.jagruti.base.BaseViewModel;

public class LoginBinding extends com.valdador.jagruti.databinding.BaseLoginBinding implements com.valdador.jagruti.listener.PositionClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The include sits in slot 0, the root frame. The top_branding_bar_name layout becomes the
        // binding in slot 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0,
                new String[] {"top_branding_bar_name"},
                new int[] {6},
                new int[] {R.layout.top_branding_bar_name});
        // Ids fill slots 7 to 23, slots 0 to 5 come from the layout's binding tags and slot 6
        // comes from the include. That is why mapBindings is asked for 24 slots, indexes 0 through
        // 23.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activityMain, 7);
        sViewsWithIds.put(R.id.saath_logo, 8);
        sViewsWithIds.put(R.id.tempToSignup, 9);
        sViewsWithIds.put(R.id.languageLayout, 10);
        sViewsWithIds.put(R.id.btn_eng, 11);
        sViewsWithIds.put(R.id.btn_hindi, 12);
        sViewsWithIds.put(R.id.numLayout, 13);
        sViewsWithIds.put(R.id.mobile_layout, 14);
        sViewsWithIds.put(R.id.ccp, 15);
        sViewsWithIds.put(R.id.mobileField, 16);
        sViewsWithIds.put(R.id.otpVerifyLayout, 17);
        sViewsWithIds.put(R.id.enterOtpLayout, 18);
        sViewsWithIds.put(R.id.otpField, 19);
        sViewsWithIds.put(R.id.btnOTPVerify, 20);
        sViewsWithIds.put(R.id.social_login_layout, 21);
        sViewsWithIds.put(R.id.ibGoogleLogin, 22);
        sViewsWithIds.put(R.id.ibFbLogin, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.ImageButton leftImageButton;
    @NonNull
    private final android.widget.ImageButton rightImageButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener onLeftClickListener;
    @Nullable
    private final android.view.View.OnClickListener onSubmitClickListener;
    @Nullable
    private final android.view.View.OnClickListener onResendClickListener;
    @Nullable
    private final android.view.View.OnClickListener onRightClickListener;

    public LoginBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LoginBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field 0 is the branding bar and local field 1 is the loading observable, hence the
        // count of 2. Pairs to check before changing the layout: slot 1 becomes loginButton, slot
        // 2 resendButton, slot 9 (tempToSignup) signupButton, slot 20 (btnOTPVerify)
        // verifyOtpButton, and slots 23 and 22 the Facebook and Google layouts.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[2]
            , (com.hbb20.CountryCodePicker) bindings[15]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[9]
            , (com.valdador.jagruti.databinding.LogosBaseBinding) bindings[6]
            );
        // The tagged views in slots 0 to 5 have their binding tag cleared here and just below.
        this.progressBar.setTag(null);
        this.loginButton.setTag(null);
        this.resendButton.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.leftImageButton = (android.widget.ImageButton) bindings[3];
        this.leftImageButton.setTag(null);
        this.rightImageButton = (android.widget.ImageButton) bindings[4];
        this.rightImageButton.setTag(null);
        setRootTag(root);
        // listeners
        this.onLeftClickListener = new com.valdador.jagruti.listener.PositionClickListener(this, 3);
        this.onSubmitClickListener = new com.valdador.jagruti.listener.PositionClickListener(this, 1);
        this.onResendClickListener = new com.valdador.jagruti.listener.PositionClickListener(this, 2);
        this.onRightClickListener = new com.valdador.jagruti.listener.PositionClickListener(this, 4);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the word with flag 3 alone. executeBindings tests it with both the 0xe
                // and the 0x8 mask, so a full invalidation re-reads the loading state and
                // reattaches every listener.
                mDirtyFlags = 0x8L;
        }
        topBrandingBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 8 is the only accepted variable id; for any other id the method returns false and
        // stores nothing.
        if (8 == variableId) {
                setLoginActions((com.valdador.jagruti.ui.login.LoginPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null presenter is allowed. The progress bar then resolves to GONE, and the null checks in
     * onPositionClick ignore every click.
     */
    public void setLoginActions(@Nullable com.valdador.jagruti.ui.login.LoginPresenter BaseLogin) {
        this.mListener = BaseLogin;
        synchronized(this) {
            // Flag 2 marks a presenter change. The next pass re-reads the loading observable and
            // updates visibility, but keeps the attached click listeners, which read mListener
            // only at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These local field ids match the count of 2 passed to the super constructor: 0 is the
        // included bar and 1 is the loading observable registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBranding((com.valdador.jagruti.databinding.LogosBaseBinding) object, fieldId);
            case 1 :
                return onChangeObservableState((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBranding(com.valdador.jagruti.databinding.LogosBaseBinding TopBranding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObservableState(androidx.databinding.ObservableBoolean ObservableState, int fieldId) {
        // Only field id 0 sets flag 1. Any other field id returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBrandingBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean ObservableStateReadInt = false;
        int ObservableStateViewVISIVISIGONE = 0;
        // The presenter is read once into a local, so the whole pass works on one reference.
        BaseViewModel loginPresenter = mListener;
        androidx.databinding.ObservableBoolean loadingObvLogin = null;

        synchronized(this) {
            // The flags are copied and cleared under the lock. Changes that arrive during the pass
            // set fresh bits and request another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Mask 0xe covers flags 1, 2 and 3: the observable changed, the presenter changed, or
        // everything was invalidated. For example, after setLoginActions with only flag 2 set, 0x4
        // & 0xe is 0x4, so this block runs, while the listener block below, which tests 0x8, does
        // not.
        if ((dirtyFlags & 0xeL) != 0) {



                if (loginPresenter != null) {
                    // read Login.loadingObv
                    loadingObvLogin = loginPresenter.getLoading();
                }
                // Registering local field 1 with the current observable moves the subscription to
                // it, so later changes call onFieldChange with local id 1. A null value, from a
                // null presenter or observable, leaves nothing observed, and
                // ObservableStateReadInt stays false.
                updateRegistration(1, loadingObvLogin);


                if (loadingObvLogin != null) {
                    // read Login.loadingObv.get()
                    ObservableStateReadInt = loadingObvLogin.get();
                }
            if((dirtyFlags & 0xeL) != 0) {
                if(ObservableStateReadInt) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read (Login.loadingObv.get()) ? View.VISIBLE : View.GONE
                ObservableStateViewVISIVISIGONE = ((ObservableStateReadInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Visibility is set only when the loading state may have changed: true maps to VISIBLE
            // and false to GONE.
            this.progressBar.setVisibility(ObservableStateViewVISIVISIGONE);
        }
        // The click listeners depend on no variable, so only the constructor's invalidateAll or a
        // later one attaches them again.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginButton.setOnClickListener(onSubmitClickListener);
            this.resendButton.setOnClickListener(onResendClickListener);
            this.leftImageButton.setOnClickListener(onLeftClickListener);
            this.rightImageButton.setOnClickListener(onRightClickListener);
        }
        // Runs the included bar's pending bindings in the same pass, after this layout's own
        // updates.
        executeBindingsOn(topBrandingBar);
    }
    // Listener Stub Implementations
    @Override
    public final void onPositionClick(int sourceId, android.view.View view) {
        switch(sourceId) {
            // Id 3, the left image button, calls startGoogleLogin.
            case 3: {
                // Each case copies mListener to a local before the null check, so the check and
                // the call use the same reference. With no presenter, the click is ignored.
                com.valdador.jagruti.ui.login.LoginPresenter listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.startGoogleLogin();
                }
                break;
            }
            // Id 1, loginButton, calls startPhoneLogin.
            case 1: {
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                com.valdador.jagruti.ui.login.LoginPresenter listener = mListener;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.startPhoneLogin();
                }
                break;
            }
            // Id 2, resendButton, calls startGoogleMerge.
            case 2: {
                com.valdador.jagruti.ui.login.LoginPresenter listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.startGoogleMerge();
                }
                break;
            }
            // Id 4, the right image button, calls startFacebookLogin.
            case 4: {
                com.valdador.jagruti.ui.login.LoginPresenter listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.startFacebookLogin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBrandingBar
        flag 1 (0x2L): loginPresenter.loading
        flag 2 (0x4L): listener
        flag 3 (0x8L): invalidateAll
        flag 4 (0x10L): loading is false
        flag 5 (0x20L): loading is true
    flag mapping end*/
}

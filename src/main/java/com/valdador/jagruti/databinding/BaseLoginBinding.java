/*
 * Abstract base for the login screen binding. It holds view references that callers reach as
 * public final fields, plus the presenter that a subclass sets and reads when a view is clicked.
 * The constructor receives every view the subclass resolved, keeps a subset and attaches the
 * included branding bar as a contained binding. The concrete subclass only decides which resolved
 * view goes into which parameter, and it drives its own rebinds.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

public abstract class BaseLoginBinding extends ViewDataBinding {
    /**
     * Presenter that handles the screen's actions. It stays null until a subclass assigns it, so
     * any code reading it must check for null first.
     */
    protected com.valdador.jagruti.ui.login.LoginPresenter mListener;
    @NonNull
    public final androidx.core.widget.ContentLoadingProgressBar progressBar;
    @NonNull
    public final android.widget.Button englishButton;
    @NonNull
    public final android.widget.Button hindiButton;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button verifyOtpButton;
    @NonNull
    public final Button resendButton;
    @NonNull
    public final RelativeLayout enterOtpLayout;
    @NonNull
    public final EditText mobileField;
    @NonNull
    public final LinearLayout numberLayout;
    @NonNull
    public final EditText otpField;
    @NonNull
    public final LinearLayout otpVerifyLayout;
    @NonNull
    public final Button signupButton;
    @Nullable
    public final LogosBaseBinding topBrandingBar;

    /**
     * This constructor is to be called by subclasses.
     *
     * @param root             The view to which ids will be bound, as passed in from the constructor of ViewDataBinding.
     * @param localFieldCount  The number of local fields, as passed in from the constructor of ViewDataBinding.
     */
    protected BaseLoginBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout activityMain, ContentLoadingProgressBar progressBar, Button englishButton, Button hindiButton, Button loginButton, Button verifyOtpButton, Button resendButton, CountryCodePicker ccp, RelativeLayout enterOtpLayout, LinearLayout facebookLoginLayout, LinearLayout googleLoginLayout, RelativeLayout languageLayout, EditText mobileField, RelativeLayout mobileLayout, LinearLayout numberLayout, EditText otpField, LinearLayout otpVerifyLayout, ImageView saathLogo, LinearLayout socialLoginLayout, Button signupButton, LogosBaseBinding topBrandingBar) {
        // Several arguments are accepted but not kept in any field: activityMain, ccp, the two
        // social login layouts, languageLayout, mobileLayout, saathLogo and socialLoginLayout.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.englishButton = englishButton;
        this.hindiButton = hindiButton;
        this.loginButton = loginButton;
        this.verifyOtpButton = verifyOtpButton;
        this.resendButton = resendButton;
        this.enterOtpLayout = enterOtpLayout;
        this.mobileField = mobileField;
        this.numberLayout = numberLayout;
        this.otpField = otpField;
        this.otpVerifyLayout = otpVerifyLayout;
        this.signupButton = signupButton;
        this.topBrandingBar = topBrandingBar;
        // Marks the included bar as contained in this binding, so the bar's rebind requests are
        // handled through this parent.
        setContainedBinding(this.topBrandingBar);
    }
}

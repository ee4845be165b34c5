/*
 * Declares the views of the phone verification layout and its two included bindings, which a
 * concrete binding passes in. The constructor keeps eight of its eleven view and include
 * arguments. Each include is registered with setContainedBinding right after it is assigned,
 * marking it as contained in this binding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;
import com.valdador.jagruti.ui.login.phone_verify.PhoneVerificationViewModel;

/**
 * Fields for the phone verification screen. The country picker, the number row and the logo are
 * found by the subclass but not kept.
 */
public abstract class PhoneVerifyBinding extends ViewDataBinding {
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button backButton;
    /** The row with the code field, shown once the code has been sent. */
    @NonNull
    public final RelativeLayout countryLayout;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final EditText codeInput;
    /**
     * This field may be null, so callers must check it before use, as they must with headerLayout.
     */
    @Nullable
    public final ToolbarBinding loadingLayout;
    @Nullable
    public final LogoPairBaseBinding headerLayout;
    @Nullable
    protected PhoneVerificationViewModel viewModel;

    /**
     * Arguments of the same type rely on order: two Buttons, two RelativeLayouts and two
     * EditTexts. Passing a pair swapped still compiles but binds the wrong view.
     */
    protected PhoneVerifyBinding(Object bindingComponent, View root, int localFieldCount,
                                 ContentLoadingProgressBar progressBar, Button nextButton, Button backButton,
                                 CountryCodePicker countryCodePicker, RelativeLayout countryLayout, EditText phoneInput,
                                 RelativeLayout mobileLayout, EditText codeInput, ImageView logo,
                                 ToolbarBinding loadingLayout, LogoPairBaseBinding headerLayout) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.countryLayout = countryLayout;
        this.phoneInput = phoneInput;
        this.codeInput = codeInput;
        this.loadingLayout = loadingLayout;
        setContainedBinding(this.loadingLayout);
        this.headerLayout = headerLayout;
        setContainedBinding(this.headerLayout);
    }
}

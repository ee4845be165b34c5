/*
 * Declares the two buttons and the conflict view model that a concrete binding fills in. The
 * subclass constructor passes the buttons it found, and its setViewModel stores the model that the
 * click handlers read.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.login.conflict.ConflictViewModel;

/**
 * Fields for the dialog that offers to merge a Facebook sign-in into the Google account.
 */
public abstract class DialogConflictBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    /**
     * This is null until setViewModel runs, and the subclass ignores clicks made before then.
     */
    @Nullable
    protected ConflictViewModel viewModel;

    protected DialogConflictBinding(Object bindingComponent, View root, int localFieldCount,
                                    Button confirmButton, Button cancelButton) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
    }

    public abstract void setViewModel(@Nullable ConflictViewModel viewModel);
}

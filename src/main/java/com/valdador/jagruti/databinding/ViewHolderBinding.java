/*
 * Abstract binding base that keeps the back button from the views its constructor receives, along
 * with a nullable AboutViewModel handler for subclasses.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.about.AboutViewModel;

public abstract class ViewHolderBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton backButton;

    /**
     * Starts null; nothing in this class assigns it.
     */
    protected @Nullable AboutViewModel handler;

    protected ViewHolderBinding(Object bindingComponent, View root, int localFieldCount
            , ImageButton backButton, LinearLayout container, TextView holderDescription, TextView holderName, TextView socialPageLink) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
    }
}

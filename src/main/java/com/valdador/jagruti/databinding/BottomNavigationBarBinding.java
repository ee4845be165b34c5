/*
 * Declares the single field of the shared bottom navigation bar binding.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Fields for the bottom navigation bar, the include that most screens share.
 */
public abstract class BottomNavigationBarBinding extends ViewDataBinding {
    /**
     * Set once by the constructor and marked non-null.
     */
    @NonNull
    public final BottomNavigationView bottomNavigationView;

    protected BottomNavigationBarBinding(Object bindingComponent, View root, int localFieldCount,
                                         BottomNavigationView bottomNavigationView) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNavigationView = bottomNavigationView;
    }
}

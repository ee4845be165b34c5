/*
 * Holds the title text view that a concrete binding finds and passes to the constructor. No
 * variable is declared here, so setViewModel exists only in the subclass.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Fields for the payment screen shown while the checkout runs.
 */
public abstract class PaymentItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;

    protected PaymentItemBinding(Object bindingComponent, View root, int localFieldCount, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
    }
}

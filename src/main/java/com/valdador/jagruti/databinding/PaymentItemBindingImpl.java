/*
 * Binds a layout with no expressions. The constructor finds the title by id, clears the root's tag
 * and schedules a first rebind, and executeBindings only resets the dirty flag. setVariable
 * accepts id 8 and rejects every other id with false.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.payments.PaymentHookPresenter;

/**
 * Binding for activity_payment_hook: slot 0 the root, 1 the title. No expressions.
 */
public class PaymentItemBindingImpl extends PaymentItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The title has an id instead of a binding tag, so mapBindings places it in slot 1 through
        // this table.
        sViewsWithIds.put(R.id.title_text, 1);
    }

    private long dirtyFlags = -1L;

    public PaymentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private PaymentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind, which executeBindings clears without touching any view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true only between a call to invalidateAll and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 8 is accepted; the presenter is not used by any expression.
        if (8 == variableId) {
            setViewModel((PaymentHookPresenter) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable PaymentHookPresenter viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and no change is ever
        // reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

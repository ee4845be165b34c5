/*
 * Wires the dialog's two buttons to a ConflictViewModel. setViewModel stores the model and marks
 * it dirty. executeBindings attaches two PositionClickListener callbacks on the first full rebind.
 * onPositionClick then routes each click by its source id to confirm() or cancel() on whatever
 * model is held at that moment. The dirty flags are read and written only under the object's lock.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.listener.PositionClickListener;
import com.valdador.jagruti.ui.login.conflict.ConflictViewModel;

/**
 * Binding for dialog_conflict: slot 0 the root, binding_1 the confirm button and binding_2 the
 * cancel button, which call the view model's confirm() and cancel(). Bit 1 marks the view model
 * and bit 2 a full rebind.
 */
public class LoginButtonsBindingImpl extends DialogConflictBinding implements PositionClickListener.ClickCallback {

    /**
     * Both callbacks are built once in the constructor with source ids 1 and 2, which are the ids
     * onPositionClick matches.
     */
    private final View.OnClickListener confirmCallback;
    private final View.OnClickListener cancelCallback;
    private long dirtyFlags = -1L;

    public LoginButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private LoginButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        confirmButton.setTag(null);
        cancelButton.setTag(null);
        setRootTag(root);
        confirmCallback = new PositionClickListener(this, 1);
        cancelCallback = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 8 is routed to setViewModel. Any other id returns false, so the caller knows nothing
        // was set.
        if (8 == variableId) {
            setViewModel((ConflictViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ConflictViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // executeBindings acts only on bit 0x2, so a view model change alone sets no listeners.
        // The click handlers still see the new model because they read the field when a click
        // happens.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Flags are copied and then zeroed under the lock, so a flag set after this point is kept
        // for the next pass. Example: after construction flags is 0x2, so both listeners are set;
        // a later setViewModel leaves only 0x1 and the block is skipped.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Listeners read viewModel at click time, so they are set once, on the full rebind.
        if ((flags & 0x2L) != 0) {
            confirmButton.setOnClickListener(confirmCallback);
            cancelButton.setOnClickListener(cancelCallback);
        }
    }

    @Override
    public final void onPositionClick(int sourceId, View view) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        ConflictViewModel listener = viewModel;
        if (listener == null) {
            return;
        }
        if (sourceId == 1) {
            listener.confirm();
        } else if (sourceId == 2) {
            listener.cancel();
        }
    }
}

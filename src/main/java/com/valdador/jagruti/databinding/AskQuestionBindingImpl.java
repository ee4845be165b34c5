/*
 * Binds activity_other_question without any expressions. The constructor maps the views, records
 * the binding on the root and marks it dirty. executeBindings only clears the flag, and the
 * accepted presenter is thrown away.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.askus.other_question.OtherQuestionPresenter;

/**
 * Binding for activity_other_question: slot 0 the root, 1 to 5 the views found by id. The
 * activity wires the clicks itself, so there are no expressions.
 */
public class AskQuestionBindingImpl extends AskQuestionBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not listed because it is the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.question_text, 2);
        sViewsWithIds.put(R.id.send_button, 3);
        sViewsWithIds.put(R.id.cancel_button, 4);
        sViewsWithIds.put(R.id.address_looking_up, 5);
    }

    private long dirtyFlags = -1L;

    public AskQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five ids. The null argument means the layout has no include
        // bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private AskQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing is observed. If a view in the layout has another type
        // than its slot expects, the cast throws ClassCastException.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (EditText) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (ContentLoadingProgressBar) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Stores this binding on the root view, after the root's layout tag has been cleared.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; the initial -1 is already non-zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report true until executeBindings clears
            // it.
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
        // Only variable id 2 is accepted; the presenter is not used by any expression.
        if (2 == variableId) {
            setViewModel((OtherQuestionPresenter) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores nothing, so a presenter passed in has no effect on the views.
     */
    public void setViewModel(@Nullable OtherQuestionPresenter viewModel) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clears the pending state and updates no views.
            dirtyFlags = 0;
        }
    }
}

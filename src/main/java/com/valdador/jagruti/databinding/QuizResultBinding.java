/*
 * Binds the quiz result card. The public constructor maps the inflated tree into a 10-slot array,
 * passes the typed views to the base class and keeps the root CardView privately. The layout has
 * no includes and no observed fields, so the only state is mDirtyFlags, which invalidation sets
 * and executeBindings clears under the instance lock. setVariable routes one variable ID to
 * setViewModel and rejects all others.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogPresenter;

public class QuizResultBinding extends QuizResultBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout contains no include tags.
        sIncludes = null;
        // The IDs map to slots 1 through 9; with the root at slot 0, that gives the array size of
        // 10 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.popupImage, 1);
        sViewsWithIds.put(R.id.correct_answer, 2);
        sViewsWithIds.put(R.id.earned_point, 3);
        sViewsWithIds.put(R.id.point, 4);
        sViewsWithIds.put(R.id.earned, 5);
        sViewsWithIds.put(R.id.wrongTryAgain, 6);
        sViewsWithIds.put(R.id.related_video, 7);
        sViewsWithIds.put(R.id.continue_button, 8);
        sViewsWithIds.put(R.id.share_app_btn, 9);
    }
    // views
    @NonNull
    private final CardView rootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    public QuizResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Entries are cast in the base constructor's parameter order; for example, slot 8, the
     * continue button, is passed first. The 0 means no local fields are observed.
     */
    private QuizResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (CardView) bindings[7]
            , (ImageView) bindings[9]
            , (TextView) bindings[6]
            );
        this.rootLayout = (CardView) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 and requests a rebind; with no child bindings, there is nothing
     * to forward.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports pending work only while a flag is set, because there are no included bindings to
     * ask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((AnswerDialogPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AnswerDialogPresenter viewModel) {
    }

    /**
     * No fields are observed, because the count passed was 0, so a change notification never
     * triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flags is the whole pass, since there are no child bindings to execute.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}

/*
 * Binds the video-complete layout, whose root is a CardView. mapBindings resolves eleven slots
 * from the id table, the private constructor passes ten of them to VideoCompleteBaseBinding in its
 * parameter order, and the root card stays private. It accepts one variable, a
 * VideoCompletePresenter, and ignores it. No view reads an expression, so each rebind pass only
 * clears the dirty word.
 */
package com.valdador.jagruti.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdador.jagruti.R;

public class VideoCompleteBinding extends com.valdador.jagruti.databinding.VideoCompleteBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 is the root card, located without an id; the ten ids fill slots 1 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_Image_thumb, 1);
        sViewsWithIds.put(R.id.share_app_btn, 2);
        sViewsWithIds.put(R.id.image_left, 3);
        sViewsWithIds.put(R.id.points_card_view, 4);
        sViewsWithIds.put(R.id.image_right, 5);
        sViewsWithIds.put(R.id.points_text, 6);
        sViewsWithIds.put(R.id.btn_related_quiz, 7);
        sViewsWithIds.put(R.id.btn_next_video, 8);
        sViewsWithIds.put(R.id.btn_watch_again, 9);
        sViewsWithIds.put(R.id.address_looking_up, 10);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCard;

    public VideoCompleteBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 11 covers index 0 through the highest slot in the id table, 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * imageLeft and imageRight receive slots 3 and 5, pointsCardView gets slot 4
     * (points_card_view) and pointsText gets slot 6 (points_text). A local field count of 0 means
     * nothing is observed.
     */
    private VideoCompleteBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order, so fields receive these ids: progressBar
        // address_looking_up (10), nextVideoButton btn_next_video (8), relatedQuizButton
        // btn_related_quiz (7), btnWatchAgain btn_watch_again (9), shareAppBtn share_app_btn (2),
        // watchAgainButton video_Image_thumb (1).
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootCard = (androidx.cardview.widget.CardView) bindings[0];
        // Clearing the root's binding tag frees it; setRootTag then tags the root with this
        // binding.
        this.rootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mapping lists only flag 1 (0x2), so any nonzero value means a full
                // invalidation is pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
        // Id 11 is the only accepted variable id; any other id returns false.
        if (11 == variableId) {
                setItem((com.valdador.jagruti.ui.videos.videocomplete.VideoCompletePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.valdador.jagruti.ui.videos.videocomplete.VideoCompletePresenter Item) {
        // no binding expression in this layout reads the item
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is all a rebind does, and it makes hasPendingBindings
        // return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}

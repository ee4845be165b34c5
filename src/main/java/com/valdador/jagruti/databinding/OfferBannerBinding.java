/*
 * Binds the offer banner layout: mapBindings fills seven slots, the root FrameLayout at 0 and six
 * views by ID, and the private constructor casts them into the base class parameters. There are no
 * observed fields and no binding expressions, so the dirty bits only record that a bind is pending
 * until executeBindings clears them.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.offer_detail.WhatsAppQueryRecorder;

public class OfferBannerBinding extends OfferBannerBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers must match the casts below: 1 card, 2 banner image, 3 close button, 4
        // description, 5 cancel, 6 continue.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_card, 1);
        sViewsWithIds.put(R.id.offer_banner_image, 2);
        sViewsWithIds.put(R.id.btn_close, 3);
        sViewsWithIds.put(R.id.txt_desc, 4);
        sViewsWithIds.put(R.id.can_btn, 5);
        sViewsWithIds.put(R.id.continue_button, 6);
    }

    public OfferBannerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the tagged root plus the six IDs.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private OfferBannerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[1]
                , (ImageView) bindings[3]
                , (Button) bindings[5]
                , (Button) bindings[6]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
        );
        // The root has no ID, so mapBindings found it by tag; clearing the tag and calling
        // setRootTag lets the binding be looked up from the root view.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation, keeping hasPendingBindings true until the next
            // executeBindings.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _variable, int _variableId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0x0L) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(@Nullable WhatsAppQueryRecorder viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 12, passing it to setViewModel, and returns false for any other
        // id.
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((WhatsAppQueryRecorder) variable);
        }        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

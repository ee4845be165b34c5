/*
 * Concrete binding for the profile layout. The constructor maps forty-three views, two of them
 * included layouts, hands all but the root FrameLayout to ProfileBaseBinding, and observes the two
 * included bindings in slots 0 and 1. A change in either sets a dirty bit. executeBindings binds
 * no values of its own: it clears the flags and runs both included bindings. Lifecycle owner,
 * invalidation and pending checks are passed down to both included bindings.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.valdador.jagruti.BR;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.profile.LeaderboardPresenter;

public class ProfileBinding extends ProfileBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private final FrameLayout frameLayout;

    /**
     * Bit 1 bottom navigation bar, bit 2 top branding bar, bit 8 full rebind; invalidateAll in the
     * constructor replaces the initial -1 with 8.
     */
    private long dirtyFlags = -1L;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0 is the root FrameLayout, slots 1 and 2 the included branding and navigation
        // bindings, and slots 3 to 42 the views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 43, sIncludes, sViewsWithIds));
    }

    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 gives the observer slots used by onFieldChange. Arguments follow the
        // base constructor's parameter order, not slot order.
        super(bindingComponent, root, 2, (ImageView) bindings[28], (ImageView) bindings[7], (LinearLayout) bindings[32], (RelativeLayout) bindings[30], (RelativeLayout) bindings[9], (MaterialCardView) bindings[29], (MaterialCardView) bindings[8], (CardView) bindings[15], (TextView) bindings[14], (TextView) bindings[4]
                , (LinearLayout) bindings[16], (Button) bindings[41], (Button) bindings[42], (RecyclerView) bindings[31], (RecyclerView) bindings[10], (ImageButton) bindings[34], (ImageButton) bindings[13], (TextView) bindings[33], (TextView) bindings[12]
                , (BottomNavigationBarBinding) bindings[2], (TextView) bindings[23], (TextView) bindings[24], (TextView) bindings[25], (TextView) bindings[21], (TextView) bindings[22]
                , (TextView) bindings[19], (TextView) bindings[20], (ScrollView) bindings[3], (RelativeLayout) bindings[11], (LogoPairBaseBinding) bindings[1], (TextView) bindings[37], (TextView) bindings[36]
                , (TextView) bindings[40], (TextView) bindings[38], (TextView) bindings[39], (TextView) bindings[35], (ImageView) bindings[27], (ImageView) bindings[6]
                , (TextView) bindings[18], (TextView) bindings[17], (CardView) bindings[26], (CardView) bindings[5]);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Included bindings share the owner, so their observation follows this binding's
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        topBrandingBar.setLifecycleOwner(lifecycleOwner);
        bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 8 is reported as set; any other id returns false.
        if (8 == variableId) {
            setHandler((LeaderboardPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHandler(@Nullable com.valdador.jagruti.ui.profile.LeaderboardPresenter handler) {

    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the bottom navigation bar and slot 1 the top branding bar.
            case 0 :
                return onChangeBottomNavigationBar((BottomNavigationBarBinding) object, fieldId);
            case 1 :
                return onChangeTopBrandingBar((LogoPairBaseBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomNavigationBar(BottomNavigationBarBinding bottomNavigationBar, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; other field ids return false and leave
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopBrandingBar(LogoPairBaseBinding topBrandingBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no view here depends on them; clearing
        // keeps hasPendingBindings from reporting old work.
        synchronized (this) {
            this.dirtyFlags = 0;
        }

        // Both included bindings run on every pass, so their own pending changes are applied
        // whenever this binding rebinds.
        executeBindingsOn(this.topBrandingBar);
        executeBindingsOn(this.bottomNavigationBar);
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assignment rather than OR drops earlier bits; 8 alone makes hasPendingBindings
                // return true.
                dirtyFlags = 8;
        }
        topBrandingBar.invalidateAll();
        bottomNavigationBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in either included binding also counts.
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    static {
        // The layout in slot 0 includes top_branding_bar into slot 1 and bottom_navigation_bar
        // into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(43);
        sIncludes.setIncludes(0, new String[] { "top_branding_bar", "bottom_navigation_bar"}, new int[] { 1, 2}, new int[] { R.layout.top_branding_bar, R.layout.bottom_navigation_bar});

        // Slots 3 to 42 are found by resource id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.journey_label_month, 4);
        sViewsWithIds.put(R.id.xxx_month, 5);
        sViewsWithIds.put(R.id.video_Image_button_month, 6);
        sViewsWithIds.put(R.id.btn_close_month, 7);
        sViewsWithIds.put(R.id.hall_of_fame_card_month, 8);
        sViewsWithIds.put(R.id.fame_layout_month, 9);
        sViewsWithIds.put(R.id.leaderboard_recycler_month, 10);
        sViewsWithIds.put(R.id.top_bar, 11);
        sViewsWithIds.put(R.id.logout_text2, 12);
        sViewsWithIds.put(R.id.logout2, 13);
        sViewsWithIds.put(R.id.journey_label, 14);
        sViewsWithIds.put(R.id.journey_card, 15);
        sViewsWithIds.put(R.id.journey_layout, 16);
        sViewsWithIds.put(R.id.videos, 17);
        sViewsWithIds.put(R.id.video_label, 18);
        sViewsWithIds.put(R.id.rank, 19);
        sViewsWithIds.put(R.id.rank_label1, 20);
        sViewsWithIds.put(R.id.quiz, 21);
        sViewsWithIds.put(R.id.quiz_label, 22);
        sViewsWithIds.put(R.id.offers, 23);
        sViewsWithIds.put(R.id.offers_label1, 24);
        sViewsWithIds.put(R.id.offers_label2, 25);
        sViewsWithIds.put(R.id.xxx, 26);
        sViewsWithIds.put(R.id.video_Image_button, 27);
        sViewsWithIds.put(R.id.btn_close, 28);
        sViewsWithIds.put(R.id.hall_of_fame_card, 29);
        sViewsWithIds.put(R.id.fame_layout, 30);
        sViewsWithIds.put(R.id.leaderboard_recycler, 31);
        sViewsWithIds.put(R.id.edit_profile, 32);
        sViewsWithIds.put(R.id.logout_text, 33);
        sViewsWithIds.put(R.id.logout, 34);
        sViewsWithIds.put(R.id.user_name, 35);
        sViewsWithIds.put(R.id.user_gender, 36);
        sViewsWithIds.put(R.id.user_age, 37);
        sViewsWithIds.put(R.id.user_location, 38);
        sViewsWithIds.put(R.id.user_mobile, 39);
        sViewsWithIds.put(R.id.user_lang, 40);
        sViewsWithIds.put(R.id.lang_to_guj, 41);
        sViewsWithIds.put(R.id.lang_to_hindi, 42);
    }
}

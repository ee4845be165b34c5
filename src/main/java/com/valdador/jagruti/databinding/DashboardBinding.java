/*
 * Wires the dashboard layout's views to typed fields and keeps two included layouts, a top
 * branding bar and a bottom navigation bar, in step with the outer binding. The public constructor
 * walks the view tree once through mapBindings, which fills 34 slots using the include table and
 * the ID table built in the static block; the private constructor casts each slot and hands it to
 * the FeedBaseBinding constructor. A long of dirty bits, guarded by this object's lock, records
 * pending work: invalidateAll and child callbacks set bits, hasPendingBindings reads them, and
 * executeBindings clears them and rebinds both included layouts.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.main.MainPresenter;
import com.smarteist.autoimageslider.SliderView;

public class DashboardBinding extends FeedBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    private long dirtyFlags = -1L;

    static {
        // 34 is the total slot count, the same number passed to mapBindings, so every slot index
        // below must stay under it.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // Slot 0, the root FrameLayout, includes top_branding_bar_name, whose binding lands in
        // slot 2; the next call does the same for slot 1, the content LinearLayout, with
        // bottom_navigation_bar in slot 3.
        sIncludes.setIncludes(
                0,
                new String[]{"top_branding_bar_name"},
                new int[]{2},
                new int[]{R.layout.top_branding_bar_name});
        sIncludes.setIncludes(
                1,
                new String[]{"bottom_navigation_bar"},
                new int[]{3},
                new int[]{R.layout.bottom_navigation_bar});
        // Maps each view ID to its slot, starting at 4 because slots 0 to 3 are taken by the two
        // containers and the two includes; changing an index here means changing the matching cast
        // in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.logo, 5);
        sViewsWithIds.put(R.id.point_layout, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.level_text, 9);
        sViewsWithIds.put(R.id.points_txt, 10);
        sViewsWithIds.put(R.id.txt_points, 11);
        sViewsWithIds.put(R.id.app_sahre_btn, 12);
        sViewsWithIds.put(R.id.xxx, 13);
        sViewsWithIds.put(R.id.video_Image_buttonn, 14);
        sViewsWithIds.put(R.id.user_rank, 15);
        sViewsWithIds.put(R.id.btn_close, 16);
        sViewsWithIds.put(R.id.hall_of_fame_card, 17);
        sViewsWithIds.put(R.id.leaderboard_recycler, 18);
        sViewsWithIds.put(R.id.imageSlider, 19);
        sViewsWithIds.put(R.id.dashVideo, 20);
        sViewsWithIds.put(R.id.dashQuiz, 21);
        sViewsWithIds.put(R.id.imageSliderLatest, 22);
        sViewsWithIds.put(R.id.imageSliderPopular, 23);
        sViewsWithIds.put(R.id.trendingCard, 24);
        sViewsWithIds.put(R.id.imageSliderTrending, 25);
        sViewsWithIds.put(R.id.btn_grid_layout, 26);
        sViewsWithIds.put(R.id.saathtv_btn, 27);
        sViewsWithIds.put(R.id.recycle_cardview, 28);
        sViewsWithIds.put(R.id.instafeed_recycler, 29);
        sViewsWithIds.put(R.id.bottom_layout, 30);
        sViewsWithIds.put(R.id.feed_image_button, 31);
        sViewsWithIds.put(R.id.feed_all_image_button, 32);
        sViewsWithIds.put(R.id.address_looking_up, 33);
    }

    public DashboardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Java lets nothing run before this(...), so the slot array is built inside the call and
        // passed on to the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }

    private DashboardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observed fields, the two included bindings that onFieldChange
        // dispatches; each cast assumes the layout element at that slot has that type, or a
        // ClassCastException is thrown.
        super(bindingComponent, root, 2
                , (ContentLoadingProgressBar) bindings[33]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[30]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[26]
                , (CardView) bindings[21]
                , (CardView) bindings[20]
                , (ImageView) bindings[32]
                , (ImageView) bindings[31]
                , (MaterialCardView) bindings[17]
                , (SliderView) bindings[19]
                , (SliderView) bindings[22]
                , (SliderView) bindings[23]
                , (SliderView) bindings[25]
                , (RecyclerView) bindings[29]
                , (RecyclerView) bindings[18]
                , (TextView) bindings[9]
                , (ImageView) bindings[5]
                , (BottomNavigationBarBinding) bindings[3]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[10]
                , (ProgressBar) bindings[8]
                , (CardView) bindings[28]
                , (ImageView) bindings[27]
                , (ScrollView) bindings[4]
                , (LogosBaseBinding) bindings[2]
                , (CardView) bindings[24]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (ImageView) bindings[14]
                , (CardView) bindings[13]
        );
        // Slots 0 and 1 have no ID in the table, so mapBindings found them by their binding tags;
        // the tags are cleared and setRootTag stores this binding on the root view.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x8 is the full-invalidation bit, apart from the 0x1 and 0x2 child bits, and keeps
        // hasPendingBindings true until executeBindings.
        synchronized (this) {
            this.dirtyFlags = 0x8L;
        }
        // Each included binding keeps its own flags, so it is invalidated too and
        // executeBindingsOn finds work in it.
        topBrandingBar.invalidateAll();
        bottomNavigationBar.invalidateAll();

        requestRebind();
    }

    /**
     * Local field 0 is handled as the bottom navigation binding and field 1 as the branding
     * binding; any other id returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object _variable, int _variableId) {
        boolean rebound = false;
        switch (localFieldId) {
            case 0 :
                return onBottomNavChanged((com.valdador.jagruti.databinding.BottomNavigationBarBinding) _variable, _variableId);
            case 1 :
                return onTopBrandingChanged((LogosBaseBinding) _variable, _variableId);
        }
        return rebound;
    }
    /**
     * Only variable id 0, the all-properties id, sets bit 0x2 and returns true so a rebind is
     * scheduled; a change to one named property returns false.
     */
    private boolean onTopBrandingChanged(LogosBaseBinding topBrandingBar, int _variableId) {
        switch (_variableId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onBottomNavChanged(BottomNavigationBarBinding bottomNavigationBar, int _variableId) {
        switch (_variableId) {
            case 0:
            {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so both included bindings observe lifecycle-aware data with the same
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        topBrandingBar.setLifecycleOwner(lifecycleOwner);
        bottomNavigationBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are checked under the lock, then each included binding is asked in turn; the
        // first true wins.
        synchronized (this) {
            if (dirtyFlags != 0x0L) {
                return true;
            }
        }
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        if (bottomNavigationBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable MainPresenter viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 8 is accepted and routed to setViewModel; any other id returns false,
        // telling the caller this layout does not declare it.
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((MainPresenter) variable);
        }        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Bits are cleared before the children run, so a change reported during their bind sets a
        // new bit for the next pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Call Bindable executeBindings
        ViewDataBinding.executeBindingsOn(topBrandingBar);
        ViewDataBinding.executeBindingsOn(bottomNavigationBar);
    }
}

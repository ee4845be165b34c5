/*
 * Binds the videos screen: the public constructor maps 22 slots from the view tree using two
 * include entries and a table of 18 view IDs, and the private constructor casts each slot into the
 * base class parameters in order. The class has no expressions of its own; its dirty bits record a
 * full invalidation or a change reported by one of the two included bindings, and executeBindings
 * clears them and runs both children. invalidateAll, setLifecycleOwner and hasPendingBindings each
 * reach through to the branding bar and the navigation bar as well.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.videos.VideoViewModel;
import com.smarteist.autoimageslider.SliderView;

public class VideosBinding extends VideosBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final LinearLayout contentLayout;
    private long dirtyFlags = -1L;

    static {
        // Slot 0, the root FrameLayout, includes top_branding_bar at slot 2; slot 1, the content
        // LinearLayout, includes bottom_navigation_bar at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(
                0,
                new String[]{"top_branding_bar"},
                new int[]{2},
                new int[]{R.layout.top_branding_bar});
        sIncludes.setIncludes(
                1,
                new String[]{"bottom_navigation_bar"},
                new int[]{3},
                new int[]{R.layout.bottom_navigation_bar});
        // ID slots run from 4 to 21, just under the total of 22; address_looking_up at 21 becomes
        // the base class addressProgress.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.featured_card, 4);
        sViewsWithIds.put(R.id.thumbnail_month, 5);
        sViewsWithIds.put(R.id.play_video, 6);
        sViewsWithIds.put(R.id.recommended_layout, 7);
        sViewsWithIds.put(R.id.recommended_label, 8);
        sViewsWithIds.put(R.id.recommended_videos_recycler, 9);
        sViewsWithIds.put(R.id.scroll_view, 10);
        sViewsWithIds.put(R.id.covidVideoLayout, 11);
        sViewsWithIds.put(R.id.imageSliderCovid, 12);
        sViewsWithIds.put(R.id.healthVideoLayout, 13);
        sViewsWithIds.put(R.id.imageSliderHealth, 14);
        sViewsWithIds.put(R.id.learningVideoLayout, 15);
        sViewsWithIds.put(R.id.imageSliderLearning, 16);
        sViewsWithIds.put(R.id.nutritionVideoLayout, 17);
        sViewsWithIds.put(R.id.imageSliderNutrition, 18);
        sViewsWithIds.put(R.id.parentingVideoLayout, 19);
        sViewsWithIds.put(R.id.imageSliderParenting, 20);
        sViewsWithIds.put(R.id.address_looking_up, 21);
    }

    public VideosBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private VideosBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, one per included binding; onFieldChange treats field 0 as the branding
        // bar and field 1 as the navigation bar.
        super(bindingComponent, root, 2
                , (ContentLoadingProgressBar) bindings[21]
                , (LinearLayout) bindings[11]
                , (CardView) bindings[4]
                , (LinearLayout) bindings[13]
                , (SliderView) bindings[12]
                , (SliderView) bindings[14]
                , (SliderView) bindings[16]
                , (SliderView) bindings[18]
                , (SliderView) bindings[20]
                , (LinearLayout) bindings[15]
                , (BottomNavigationBarBinding) bindings[3]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[19]
                , (ImageView) bindings[6]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[7]
                , (RecyclerView) bindings[9]
                , (ScrollView) bindings[10]
                , (ImageView) bindings[5]
                , (LogoPairBaseBinding) bindings[2]
                , (FrameLayout) bindings[0]
        );
        // Slot 1 has no ID and was found by its binding tag; the root's tag is cleared through the
        // base class field, since super already stored it.
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidation bit, apart from the 0x1 and 0x2 child bits, and keeps
            // hasPendingBindings true until executeBindings.
            this.dirtyFlags = 0x8L;
        }
        // Each included binding keeps its own flags, so it is invalidated too, letting
        // executeBindingsOn find work in it.
        topBrandingBar.invalidateAll();
        bottomNavigationBar.invalidateAll();

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object _variable, int _variableId) {
        boolean rebound = false;
        switch (localFieldId) {
            case 0 :
                return onTopBrandingChanged((LogoPairBaseBinding) _variable, _variableId);
            case 1 :
                return onBottomNavChanged((com.valdador.jagruti.databinding.BottomNavigationBarBinding) _variable, _variableId);
        }
        return rebound;
    }
    /**
     * A change with id 0, the all-properties id, from the branding bar sets 0x1 and returns true
     * so a rebind is scheduled; other ids return false.
     */
    private boolean onTopBrandingChanged(LogoPairBaseBinding topBrandingBar, int _variableId) {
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
    /**
     * Same as onTopBrandingChanged, setting 0x2 for the navigation bar.
     */
    private boolean onBottomNavChanged(BottomNavigationBarBinding bottomNavigationBar, int _variableId) {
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

    public void setViewModel(@Nullable VideoViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only variable id 4, routing it to setViewModel; any other id returns false.
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((VideoViewModel) variable);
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

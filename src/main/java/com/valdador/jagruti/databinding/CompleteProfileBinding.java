/*
 * Binds the complete-profile layout. Construction maps the inflated view tree into a 56-slot
 * array, passes the typed views to the base class and then schedules the first rebind. The one
 * included layout, a top branding bar, is tracked as a child binding, and invalidation,
 * pending-binding checks, execution and lifecycle-owner changes are all forwarded to it. A single
 * long, mDirtyFlags, records outstanding work and is read and written only while holding the
 * instance lock. Bit 0x1 marks a change in the included bar and 0x4 marks a full invalidation;
 * executeBindings clears both and then runs the child's pending bindings.
 */
package com.valdador.jagruti.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.valdador.jagruti.R;
import com.valdador.jagruti.ui.profile.complete_profile.CompleteProfilePresenter;

/**
 * Concrete binding built from a root view. The base class holds the public view references, and
 * this class adds the dirty-flag bookkeeping and the forwarding to the included bar.
 */
public class CompleteProfileBinding extends CompleteProfileBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The view at binding slot 0, the root, contains one include, top_branding_bar, and that
        // include's binding object is stored at slot 1 of the array.
        sIncludes = new ViewDataBinding.IncludedLayouts(56);
        sIncludes.setIncludes(0, new String[]{"top_branding_bar"}, new int[]{1}, new int[]{R.layout.top_branding_bar});
        // Maps each view ID to its slot in the bindings array. The slots run from 2 to 55, so
        // together with the root at 0 and the include at 1 the array needs 56 entries, which is
        // the count passed to IncludedLayouts and mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.offer_title_bar, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.topic_name, 4);
        sViewsWithIds.put(R.id.image_profilee, 5);
        sViewsWithIds.put(R.id.inside_imageview_p, 6);
        sViewsWithIds.put(R.id.outide_imageview_p, 7);
        sViewsWithIds.put(R.id.txt_layout, 8);
        sViewsWithIds.put(R.id.txt_username, 9);
        sViewsWithIds.put(R.id.txt_email, 10);
        sViewsWithIds.put(R.id.txt_number, 11);
        sViewsWithIds.put(R.id.txt_age_gen, 12);
        sViewsWithIds.put(R.id.txt_gender, 13);
        sViewsWithIds.put(R.id.txt_region, 14);
        sViewsWithIds.put(R.id.btn_edit, 15);
        sViewsWithIds.put(R.id.edt_layout, 16);
        sViewsWithIds.put(R.id.edt_username, 17);
        sViewsWithIds.put(R.id.edt_email, 18);
        sViewsWithIds.put(R.id.edt_age, 19);
        sViewsWithIds.put(R.id.male_btn, 20);
        sViewsWithIds.put(R.id.female_btn, 21);
        sViewsWithIds.put(R.id.region_input, 22);
        sViewsWithIds.put(R.id.edt_gen, 23);
        sViewsWithIds.put(R.id.btn_save, 24);
        sViewsWithIds.put(R.id.fam_layout, 25);
        sViewsWithIds.put(R.id.fmly_recycler, 26);
        sViewsWithIds.put(R.id.add_family_layout, 27);
        sViewsWithIds.put(R.id.husLayout, 28);
        sViewsWithIds.put(R.id.hus_check_no, 29);
        sViewsWithIds.put(R.id.hus_check_yes, 30);
        sViewsWithIds.put(R.id.txt_hus, 31);
        sViewsWithIds.put(R.id.et_hus, 32);
        sViewsWithIds.put(R.id.wifeLayout, 33);
        sViewsWithIds.put(R.id.wife_check_no, 34);
        sViewsWithIds.put(R.id.wife_check_yes, 35);
        sViewsWithIds.put(R.id.txt_wife, 36);
        sViewsWithIds.put(R.id.et_wife, 37);
        sViewsWithIds.put(R.id.son_check_no, 38);
        sViewsWithIds.put(R.id.son_check_yes, 39);
        sViewsWithIds.put(R.id.txt_son, 40);
        sViewsWithIds.put(R.id.et_son, 41);
        sViewsWithIds.put(R.id.daughter_check_no, 42);
        sViewsWithIds.put(R.id.daughter_check_yes, 43);
        sViewsWithIds.put(R.id.txt_daughter, 44);
        sViewsWithIds.put(R.id.et_daughter, 45);
        sViewsWithIds.put(R.id.btn_cancel, 46);
        sViewsWithIds.put(R.id.btn_done, 47);
        sViewsWithIds.put(R.id.edit_famly_layout, 48);
        sViewsWithIds.put(R.id.cross_no, 49);
        sViewsWithIds.put(R.id.cross_yes, 50);
        sViewsWithIds.put(R.id.txt_cross, 51);
        sViewsWithIds.put(R.id.et_cross, 52);
        sViewsWithIds.put(R.id.btn_cross_cancel, 53);
        sViewsWithIds.put(R.id.btn_cross_save, 54);
        sViewsWithIds.put(R.id.btn_cross_delete, 55);
    }
    // views
    @NonNull
    private final LinearLayout mRootLayout;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings runs first, so the private constructor receives an array that is already filled.
     * It walks the tree under root and places each view at the slot given by sViewsWithIds; for
     * example, R.id.btn_save lands in slot 24.
     */
    public CompleteProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order, not the slot numbers, so a cast
     * that does not match the view at that slot fails with ClassCastException. The 1 is the number
     * of locally observed fields, which is the included bar.
     */
    private CompleteProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[27]
            , (ImageView) bindings[3]
            , (Button) bindings[46]
            , (Button) bindings[53]
            , (Button) bindings[55]
            , (Button) bindings[54]
            , (Button) bindings[47]
            , (Button) bindings[15]
            , (Button) bindings[24]
            , (ImageButton) bindings[49]
            , (ImageButton) bindings[50]
            , (ImageButton) bindings[42]
            , (ImageButton) bindings[43]
            , (LinearLayout) bindings[48]
            , (EditText) bindings[19]
            , (EditText) bindings[18]
            , (EditText) bindings[23]
            , (LinearLayout) bindings[16]
            , (EditText) bindings[17]
            , (EditText) bindings[52]
            , (EditText) bindings[45]
            , (EditText) bindings[32]
            , (EditText) bindings[41]
            , (EditText) bindings[37]
            , (LinearLayout) bindings[25]
            , (Button) bindings[21]
            , (RecyclerView) bindings[26]
            , (ImageButton) bindings[29]
            , (ImageButton) bindings[30]
            , (LinearLayout) bindings[28]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (Button) bindings[20]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[7]
            , (Spinner) bindings[22]
            , (ImageButton) bindings[38]
            , (ImageButton) bindings[39]
            , (LogoPairBaseBinding) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[12]
            , (TextView) bindings[51]
            , (TextView) bindings[44]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[31]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[14]
            , (TextView) bindings[40]
            , (TextView) bindings[9]
            , (TextView) bindings[36]
            , (ImageButton) bindings[34]
            , (ImageButton) bindings[35]
            , (LinearLayout) bindings[33]
            );
        // Slot 0 is the root LinearLayout, and it is kept privately because the base class
        // declares no field for it.
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, now that a direct reference is
        // held.
        this.mRootLayout.setTag(null);
        // Attaches this binding to root so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and requests the first rebind, so the included bar gets bound
        // even if no variable is ever set.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, so any partial flags are replaced by the
     * full-invalidation bit. The child is invalidated before requestRebind, so one scheduled pass
     * covers both bindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        topBrandingBar.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding has any flag set or if the included bar still has work. Its own
     * flags are checked under the lock, while the child is asked after the lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBrandingBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable ID 3, whose value is cast to CompleteProfilePresenter; any other ID
     * returns false. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((CompleteProfilePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable CompleteProfilePresenter viewModel) {
    }

    /**
     * Local field 0 is the included top branding bar, the single observed field declared by the
     * count of 1. Any other local field ID reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTopBrandingBar((LogoPairBaseBinding) object, fieldId);
        }
        return false;
    }

    /**
     * The flags are cleared before the child runs, so a change raised while the child executes
     * sets a fresh bit and is not wiped by this clear.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(topBrandingBar);
    }
    /**
     * For field ID 0 it ORs in bit 0x1 and returns true, which tells the framework to schedule a
     * rebind. Any other field ID leaves the flags untouched and returns false.
     */
    private boolean onChangeTopBrandingBar(LogoPairBaseBinding topBrandingBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Forwards the owner to the included bar as well, so both bindings observe with the same
     * owner.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBrandingBar.setLifecycleOwner(lifecycleOwner);
    }
}

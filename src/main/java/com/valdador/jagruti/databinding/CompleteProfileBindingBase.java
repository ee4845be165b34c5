/*
 * Holds public, non-null references to the views of the complete-profile layout, each filled once
 * by the protected constructor from arguments a subclass supplies. The constructor hands the
 * binding component, the root view and the local field count straight to ViewDataBinding, then
 * stores the views one by one. The included top branding bar is registered as a contained binding,
 * so the parent binding can drive its invalidation and execution.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract because ViewDataBinding's binding logic, such as executeBindings and setVariable, is
 * left to a concrete subclass.
 */
public abstract class CompleteProfileBindingBase extends ViewDataBinding {
  /**
   * The references are final: each one points to the view found when the binding was built and
   * cannot be reassigned afterwards.
   */
  @NonNull
  public final LinearLayout addFamilyLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnCrossCancel;

  @NonNull
  public final Button btnCrossDelete;

  @NonNull
  public final Button btnCrossSave;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageButton crossNo;

  @NonNull
  public final ImageButton crossYes;

  @NonNull
  public final ImageButton daughterCheckNo;

  @NonNull
  public final ImageButton daughterCheckYes;

  @NonNull
  public final LinearLayout editFamlyLayout;

  @NonNull
  public final EditText edtAge;

  @NonNull
  public final EditText edtEmail;

  @NonNull
  public final EditText edtGen;

  @NonNull
  public final LinearLayout edtLayout;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final EditText etCross;

  @NonNull
  public final EditText etDaughter;

  @NonNull
  public final EditText etHus;

  @NonNull
  public final EditText etSon;

  @NonNull
  public final EditText etWife;

  @NonNull
  public final LinearLayout famLayout;

  @NonNull
  public final Button femaleBtn;

  @NonNull
  public final RecyclerView fmlyRecycler;

  @NonNull
  public final ImageButton husCheckNo;

  @NonNull
  public final ImageButton husCheckYes;

  @NonNull
  public final LinearLayout husLayout;

  @NonNull
  public final Button maleBtn;

  @NonNull
  public final ImageView outsideImageviewP;

  @NonNull
  public final Spinner regionInput;

  @NonNull
  public final ImageButton sonCheckNo;

  @NonNull
  public final ImageButton sonCheckYes;

  /**
   * This is a binding object for an included layout rather than a view, and the included layout's
   * own views are reached through its fields.
   */
  @NonNull
  public final LogoPairBaseBinding topBrandingBar;

  @NonNull
  public final TextView txtAgeGen;

  @NonNull
  public final TextView txtCross;

  @NonNull
  public final TextView txtEmail;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final LinearLayout txtLayout;

  @NonNull
  public final TextView txtNumber;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtUsername;

  @NonNull
  public final ImageButton wifeCheckNo;

  @NonNull
  public final ImageButton wifeCheckYes;

  @NonNull
  public final LinearLayout wifeLayout;

  /**
   * Arguments are positional, so a caller has to pass each view in exactly this parameter order.
   * _localFieldCount sizes the superclass's table of observed fields; the concrete subclass passes
   * 1, for the included bar.
   */
  protected CompleteProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addFamilyLayout, ImageView backButton, Button btnCancel,
      Button btnCrossCancel, Button btnCrossDelete, Button btnCrossSave, Button btnDone,
      Button btnEdit, Button btnSave, ImageButton crossNo, ImageButton crossYes,
      ImageButton daughterCheckNo, ImageButton daughterCheckYes, LinearLayout editFamlyLayout,
      EditText edtAge, EditText edtEmail, EditText edtGen, LinearLayout edtLayout,
      EditText edtUsername, EditText etCross, EditText etDaughter, EditText etHus, EditText etSon,
      EditText etWife, LinearLayout famLayout, Button femaleBtn, RecyclerView fmlyRecycler,
      ImageButton husCheckNo, ImageButton husCheckYes, LinearLayout husLayout, ImageView profileImage,
      ImageView insideImageView, Button maleBtn, LinearLayout offerTitleBar,
      ImageView outsideImageviewP, Spinner regionInput, ImageButton sonCheckNo,
      ImageButton sonCheckYes, LogoPairBaseBinding topBrandingBar, TextView topicName,
      TextView txtAgeGen, TextView txtCross, TextView txtDaughter, TextView txtEmail,
      TextView txtGender, TextView txtHus, LinearLayout txtLayout, TextView txtNumber,
      TextView txtRegion, TextView txtSon, TextView txtUsername, TextView txtWife,
      ImageButton wifeCheckNo, ImageButton wifeCheckYes, LinearLayout wifeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are assigned directly from the arguments with no null checks, so the @NonNull
    // guarantee depends on the subclass passing a real view for every parameter.
    this.addFamilyLayout = addFamilyLayout;
    this.backButton = backButton;
    this.btnCancel = btnCancel;
    this.btnCrossCancel = btnCrossCancel;
    this.btnCrossDelete = btnCrossDelete;
    this.btnCrossSave = btnCrossSave;
    this.btnDone = btnDone;
    this.btnEdit = btnEdit;
    this.btnSave = btnSave;
    this.crossNo = crossNo;
    this.crossYes = crossYes;
    this.daughterCheckNo = daughterCheckNo;
    this.daughterCheckYes = daughterCheckYes;
    this.editFamlyLayout = editFamlyLayout;
    this.edtAge = edtAge;
    this.edtEmail = edtEmail;
    this.edtGen = edtGen;
    this.edtLayout = edtLayout;
    this.edtUsername = edtUsername;
    this.etCross = etCross;
    this.etDaughter = etDaughter;
    this.etHus = etHus;
    this.etSon = etSon;
    this.etWife = etWife;
    this.famLayout = famLayout;
    this.femaleBtn = femaleBtn;
    this.fmlyRecycler = fmlyRecycler;
    this.husCheckNo = husCheckNo;
    this.husCheckYes = husCheckYes;
    this.husLayout = husLayout;
    this.maleBtn = maleBtn;
    this.outsideImageviewP = outsideImageviewP;
    this.regionInput = regionInput;
    this.sonCheckNo = sonCheckNo;
    this.sonCheckYes = sonCheckYes;
    this.topBrandingBar = topBrandingBar;
    // Registers the included binding as a child of this one. This call comes after the assignment
    // because it is passed the field, which would still be null before that line.
    setContainedBinding(this.topBrandingBar);
    this.txtAgeGen = txtAgeGen;
    this.txtCross = txtCross;
    this.txtEmail = txtEmail;
    this.txtGender = txtGender;
    this.txtLayout = txtLayout;
    this.txtNumber = txtNumber;
    this.txtRegion = txtRegion;
    this.txtUsername = txtUsername;
    this.wifeCheckNo = wifeCheckNo;
    this.wifeCheckYes = wifeCheckYes;
    this.wifeLayout = wifeLayout;
  }
}

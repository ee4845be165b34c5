/*
 * Abstract ViewDataBinding for a registration form. It exposes five spinners (city, fn, gender,
 * state, language), three text fields for first name, last name and age, a submit button, a
 * loading progress bar and two gender image views. It also holds a DetailsViewModel that
 * RegisterBindingImpl sets and uses on submit.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.details.DetailsViewModel;

public abstract class RegisterBinding extends ViewDataBinding {
  /**
   * Read at click time by the submit handler in RegisterBindingImpl, so it is null until
   * setViewModel runs.
   */
  protected DetailsViewModel mViewModel;

  public final Spinner cityDrop;

  public final Spinner fnDrop;

  public final Spinner genderDrop;

  public final Spinner langDrop;

  public final EditText ageField;

  public final Button submitButton;

  public final EditText firstNameField;

  public final EditText lastNameField;

  public final ContentLoadingProgressBar loadingProgress;

  public final Spinner stateDrop;

  public final ImageView genderFemaleButton;

  public final ImageView genderMaleButton;

  protected RegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner cityDrop, Spinner fnDrop, Spinner genderDrop, Spinner langDrop, EditText ageField,
      Button submitButton, EditText firstNameField, EditText lastNameField,
      ContentLoadingProgressBar loadingProgress, Spinner stateDrop, ImageView genderFemaleButton,
      ImageView genderMaleButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityDrop = cityDrop;
    this.fnDrop = fnDrop;
    this.genderDrop = genderDrop;
    this.langDrop = langDrop;
    this.ageField = ageField;
    this.submitButton = submitButton;
    this.firstNameField = firstNameField;
    this.lastNameField = lastNameField;
    this.loadingProgress = loadingProgress;
    this.stateDrop = stateDrop;
    this.genderFemaleButton = genderFemaleButton;
    this.genderMaleButton = genderMaleButton;
  }

  /**
   * Implemented in RegisterBindingImpl, which stores the model and requests a rebind.
   */
  public abstract void setViewModel(DetailsViewModel viewModel);
}

/*
 * Holds final references to the quiz result card's views and declares setViewModel as abstract, so
 * a concrete binding has to accept an AnswerDialogPresenter. The constructor forwards the binding
 * component, root and field count to ViewDataBinding and then stores each view once.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.quiz_question.d.AnswerDialogPresenter;

public abstract class QuizResultBindingBase extends ViewDataBinding {
  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView correctAnswer;

  @NonNull
  public final TextView earnedLabel;

  @NonNull
  public final TextView earnedPoint;

  @NonNull
  public final TextView pointValue;

  @NonNull
  public final ImageView popupImage;

  @NonNull
  public final CardView relatedVideo;

  @NonNull
  public final ImageView shareAppButton;

  @NonNull
  public final TextView wrongTryAgain;

  protected QuizResultBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueButton, TextView correctAnswer, TextView earnedLabel, TextView earnedPoint,
      TextView pointValue, ImageView popupImage, CardView relatedVideo, ImageView shareAppButton,
      TextView wrongTryAgain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueButton = continueButton;
    this.correctAnswer = correctAnswer;
    this.earnedLabel = earnedLabel;
    this.earnedPoint = earnedPoint;
    this.pointValue = pointValue;
    this.popupImage = popupImage;
    this.relatedVideo = relatedVideo;
    this.shareAppButton = shareAppButton;
    this.wrongTryAgain = wrongTryAgain;
  }

  /**
   * The subclass's setVariable calls this when the matching variable ID arrives. The parameter may
   * be null.
   */
  public abstract void setViewModel(@Nullable AnswerDialogPresenter viewModel);
}

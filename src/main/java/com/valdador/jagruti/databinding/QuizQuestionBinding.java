/*
 * Abstract ViewDataBinding for a quiz question screen. It holds a QuizQuestionPresenter as
 * mViewModel and exposes the progress bar, four answer buttons, four image buttons, a done button,
 * two images, a group and four text views. The protected constructor receives every view, but
 * sixteen Guideline arguments and the imageView and imageView4 ImageViews are accepted without
 * being stored.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.valdador.jagruti.ui.quiz_question.QuizQuestionPresenter;

public abstract class QuizQuestionBinding extends ViewDataBinding {
  /**
   * Set through the subclass's setViewModel; the subclass reads its loading flag to drive
   * visibility.
   */
  protected QuizQuestionPresenter mViewModel;

  public final ContentLoadingProgressBar progressBar;

  public final Button optionButton1;

  public final Button optionButton2;

  public final Button optionButton3;

  public final Button optionButton4;

  public final Button doneButton;

  public final ImageButton imageButton1;

  public final ImageButton imageButton2;

  public final ImageButton imageButton3;

  public final ImageButton imageButton4;

  public final ImageView questionImage;

  public final ImageView headerImage;

  public final Group questionGroup;

  public final TextView answerText;

  public final TextView questionNumber;

  public final TextView questionText;

  public final TextView quizPlayed;

  public final TextView quizTitle;

  protected QuizQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentLoadingProgressBar progressBar, Button optionButton1, Button optionButton2,
      Button optionButton3, Button optionButton4, Button doneButton, Guideline guideline,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, Guideline guideline4,
      Guideline guideline5, Guideline guideline6, Guideline guideline7, Guideline gdln,
      Guideline guideline8, Guideline guideline9, Guideline guideline10, Guideline guideline11,
      Guideline guideline12, Guideline guideline13, Guideline guideline14,
      ImageButton imageButton1, ImageButton imageButton2, ImageButton imageButton3,
      ImageButton imageButton4, ImageView imageQuestion, ImageView imageView, ImageView imageView3,
      ImageView imageView4, Group imageNQuestionGroup, TextView questionImage, TextView questionNo,
      TextView questionText, TextView quizPlayed, TextView quizTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.optionButton1 = optionButton1;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.doneButton = doneButton;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    // Fields are assigned by position, not by name: questionImage takes the imageQuestion
    // ImageView, headerImage takes imageView3, questionGroup takes imageNQuestionGroup, and
    // answerText takes the TextView passed as questionImage.
    this.questionImage = imageQuestion;
    this.headerImage = imageView3;
    this.questionGroup = imageNQuestionGroup;
    this.answerText = questionImage;
    // questionNumber takes the questionNo argument.
    this.questionNumber = questionNo;
    this.questionText = questionText;
    this.quizPlayed = quizPlayed;
    this.quizTitle = quizTitle;
  }
}

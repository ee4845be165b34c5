/*
 * Declares the view fields of the ask-question screen. A generated subclass finds the views and
 * passes them to this constructor.
 */
package com.valdador.jagruti.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

/**
 * Fields for the screen where users type their own question.
 */
public abstract class AskQuestionBinding extends ViewDataBinding {
    /**
     * Each field is set once in the constructor and is marked non-null, so the layout must contain
     * every one of these views.
     */
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final EditText questionText;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * localFieldCount goes to ViewDataBinding, which uses it to size its table of observed fields.
     */
    protected AskQuestionBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton,
                                 EditText questionText, Button sendButton, Button cancelButton,
                                 ContentLoadingProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.questionText = questionText;
        this.sendButton = sendButton;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
    }
}

/*
 * View model with no behavior of its own: AnswerDialogFragment binds it to the layout and sets
 * itself as its target.
 */
package com.valdador.jagruti.ui.quiz_question.d;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class AnswerDialogPresenter extends BaseViewModel<AnswerDialogContract> {


    public AnswerDialogPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }


}

/*
 * Turns the dialog's confirm and cancel actions into calls on the ConflictDialogListener target.
 * The target must be set with setTarget before either method runs. DataManager and
 * SchedulerProvider are only passed to the base class.
 */
package com.valdador.jagruti.ui.login.conflict;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class ConflictViewModel extends BaseViewModel<ConflictDialogListener> {

    public ConflictViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    public void cancel() {
        getTarget().onCancel();
    }

    public void confirm() {
        getTarget().onConfirm();
    }
}

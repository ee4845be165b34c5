/*
 * View model for the rate-us dialog, in which the "rate later" and "cancel" actions behave
 * identically by closing the target view.
 */
package com.valdador.jagruti.ui.main.rateus;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class RateUsViewModel extends BaseViewModel<RateUsView> {
    public RateUsViewModel(DataManager repository, SchedulerProvider schedulerProvider) {
        super(repository, schedulerProvider);
    }

    public void onRateLaterClick() {
        // The target must already have been set by the dialog's onCreateView before a click
        // arrives.
        getTarget().close();
    }

    public void onCancelClick() {
        getTarget().close();
    }
}

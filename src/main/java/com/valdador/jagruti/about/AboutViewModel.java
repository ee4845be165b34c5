/*
 * View model for the about screen. requestDialog forwards to the weakly held AboutView, so
 * setTarget must have run first, as AboutFragment.onCreate does.
 */
package com.valdador.jagruti.about;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class AboutViewModel extends BaseViewModel<AboutView> {

    public AboutViewModel(DataManager repository, SchedulerProvider utils) {
        super(repository, utils);
    }

    public void requestDialog() {
        getTarget().showDialog();
    }
}

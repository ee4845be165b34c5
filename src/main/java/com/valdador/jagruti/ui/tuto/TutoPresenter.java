/*
 * View model for the tutorial screen; it only passes the data manager and scheduler provider to
 * BaseViewModel and adds no behaviour of its own.
 */
package com.valdador.jagruti.ui.tuto;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class TutoPresenter extends BaseViewModel<TutoView> {

    public TutoPresenter(DataManager dataManager, SchedulerProvider utils) {
        super(dataManager, utils);

    }
}

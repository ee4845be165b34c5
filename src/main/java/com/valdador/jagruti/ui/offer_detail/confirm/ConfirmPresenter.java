/*
 * Routes the dialog's three button handlers to the target fragment given through setTarget; each
 * method only forwards, so setTarget must be called before any button fires.
 */
package com.valdador.jagruti.ui.offer_detail.confirm;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

/**
 * Handles the three buttons of the offer confirmation dialog.
 */
public class ConfirmPresenter extends BaseViewModel<ConfirmDialogFragment> {

    public ConfirmPresenter(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);
    }

    /** Redeem the offer at the chosen store and pay there in cash. */
    public void confirmOffer() {
        // Leads to payAtStore, which dismisses the dialog before the host shows the offer for the
        // stored partner.
        getTarget().payAtStore();
    }

    /** Pay for the offer online instead. */
    public void showUpdateError() {
        getTarget().payOnline();
    }

    /** Back to the offer without choosing. */
    public void showConfirmation() {
        getTarget().dismiss();
    }
}

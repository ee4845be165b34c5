/*
 * Relays payment outcomes to the attached PaymentHookView by calling the target's finish methods,
 * so a view must be attached with setTarget first, as PaymentHookActivity does in onCreate.
 */
package com.valdador.jagruti.ui.payments;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class PaymentHookPresenter extends BaseViewModel<PaymentHookView> {

    public PaymentHookPresenter(DataManager mDataManager, SchedulerProvider mSchedulerProvider) {
        super(mDataManager, mSchedulerProvider);
    }

    public void onPaymentFailed(){
        getTarget().finishWithFailure();
    }
    public void onPaymentSucceeded(){
        getTarget().finishWithSuccess();
    }
}

/*
 * Forwards the screen's verify and send actions to the PhoneVerificationListener target, which
 * must be set first. DataManager and SchedulerProvider only go to the base class.
 */
package com.valdador.jagruti.ui.login.phone_verify;

import com.valdador.jagruti.base.BaseViewModel;
import com.valdador.jagruti.data.repository.DataManager;
import com.valdador.jagruti.utils.rx.SchedulerProvider;

public class PhoneVerificationViewModel extends BaseViewModel<PhoneVerificationListener> {


    public PhoneVerificationViewModel(DataManager dataManager, SchedulerProvider schedulerProvider) {
        super(dataManager, schedulerProvider);

    }


    public void verifyOtp() {
        getTarget().onOtpEntered();
    }

    public void sendOtp() {
        // onSendOtp only starts an asynchronous Firestore query, so loading is cleared again
        // before that query's result arrives.
        setLoading(true);
        getTarget().onSendOtp();
        setLoading(false);
    }
}

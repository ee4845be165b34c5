/*
 * Gives PhoneVerificationActivity its ViewModelFactory by direct field assignment, which is needed
 * before createViewModel runs.
 */
package com.valdador.jagruti.ui.login.phone_verify;

import com.valdador.jagruti.ViewModelFactory;

public abstract class PhoneVerificationMembersInjector implements dagger.MembersInjector<PhoneVerificationActivity> {
    public static void injectViewModelFactory(PhoneVerificationActivity activity, ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}

/*
 * Actions the phone verification view model calls on its target activity.
 */
package com.valdador.jagruti.ui.login.phone_verify;

public interface PhoneVerificationListener {
    void onOtpEntered();
    void onSendOtp();
    void showError(String msg);

}

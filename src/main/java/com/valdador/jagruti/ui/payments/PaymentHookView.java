/*
 * Callbacks that end the payment screen with success or failure.
 */
package com.valdador.jagruti.ui.payments;

public interface PaymentHookView {

   void finishWithSuccess();

   void finishWithFailure();
}

/*
 * Callback through which the presenter hands the loaded phone number to the screen.
 */
package com.valdador.jagruti.ui.askus.other_question;

public interface OtherQuestionView {

    void onPhoneNumberLoaded(String phoneNumber);
}

/*
 * Callbacks that ConflictViewModel calls on its target for the dialog's two choices.
 */
package com.valdador.jagruti.ui.login.conflict;

public interface ConflictDialogListener {

    void onConfirm();

    void onCancel();
}

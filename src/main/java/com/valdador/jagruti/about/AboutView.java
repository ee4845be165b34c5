/*
 * Callback AboutViewModel uses to make its fragment report a dialog.
 */
package com.valdador.jagruti.about;

public interface AboutView {
    void showDialog();
}

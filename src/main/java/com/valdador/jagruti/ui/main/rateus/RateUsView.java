/*
 * Callback the rate-us view model uses to ask its screen to close.
 */
package com.valdador.jagruti.ui.main.rateus;

public interface RateUsView {
    void close();
}

/*
 * Declares no methods; it serves only as the target type for TutoPresenter.
 */
package com.valdador.jagruti.ui.tuto;

public interface TutoView {
}

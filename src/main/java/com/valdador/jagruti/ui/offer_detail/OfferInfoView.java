/*
 * Marker interface for the offer info screen that declares no callbacks.
 */
package com.valdador.jagruti.ui.offer_detail;

public interface OfferInfoView {
}

/*
 * Dagger Android injector type for ConfirmDialogFragment.
 */
package com.valdador.jagruti.ui.offer_detail.confirm;

/**
 * Injects ConfirmDialogFragment inside the offer detail screen.
 */
public interface ConfirmDialogSubcomponent extends dagger.android.AndroidInjector<ConfirmDialogFragment> {

    /**
     * Empty; all building behaviour comes from AndroidInjector.Builder.
     */
    abstract class Builder extends dagger.android.AndroidInjector.Builder<ConfirmDialogFragment> {}

}

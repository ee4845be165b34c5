/*
 * Dagger injector contract for RateUsDialog, with the standard builder nested inside.
 */
package com.valdador.jagruti.ui.main.rateus;

public interface RateUsDialogComponent extends dagger.android.AndroidInjector<RateUsDialog> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<RateUsDialog> {
    }
}

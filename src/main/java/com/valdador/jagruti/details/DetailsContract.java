/*
 * Dagger injector for DetailsFragment, with its nested builder named Presenter.
 */
package com.valdador.jagruti.details;

public interface DetailsContract extends dagger.android.AndroidInjector<DetailsFragment> {
    abstract class Presenter extends dagger.android.AndroidInjector.Builder<DetailsFragment> {
    }
}

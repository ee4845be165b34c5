/*
 * Dagger injector for AboutFragment, with its nested builder named Presenter.
 */
package com.valdador.jagruti.about;

public interface AboutContract extends dagger.android.AndroidInjector<AboutFragment> {
    abstract class Presenter extends dagger.android.AndroidInjector.Builder<AboutFragment> {
    }
}

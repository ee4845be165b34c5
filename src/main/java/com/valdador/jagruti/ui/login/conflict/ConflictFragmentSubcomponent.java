/*
 * Dagger Android injector for ConflictDialogFragment, with a builder that creates the injector
 * instance.
 */
package com.valdador.jagruti.ui.login.conflict;

public interface ConflictFragmentSubcomponent extends dagger.android.AndroidInjector<ConflictDialogFragment> {

    abstract class Builder extends dagger.android.AndroidInjector.Builder<ConflictDialogFragment> {}

}

/*
 * Builds the Dagger injector for OfferDetailActivity with AndroidSupportInjectionModule installed;
 * the nested Builder inherits the seed-then-build steps of AndroidInjector.Builder for each
 * activity instance.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.offer_detail.OfferDetailActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface OfferDetailSubcomponent extends AndroidInjector<OfferDetailActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OfferDetailActivity> {}
}

/*
 * Dagger subcomponent that injects OfferInfoActivity; its Builder comes from
 * AndroidInjector.Builder, so the activity is seeded first and the component built from it.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.offer_detail.OfferInfoActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(modules = AndroidSupportInjectionModule.class)
public interface OfferInfoSubcomponent extends AndroidInjector<OfferInfoActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OfferInfoActivity>{}
}

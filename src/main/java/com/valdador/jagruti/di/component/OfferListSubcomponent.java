/*
 * Members-injector for OfferListActivity, declared as a Dagger subcomponent using
 * AndroidSupportInjectionModule; the Builder accepts the activity as its seed before building.
 */
package com.valdador.jagruti.di.component;

import com.valdador.jagruti.ui.offer_list.OfferListActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Subcomponent(
        modules = AndroidSupportInjectionModule.class)
public interface OfferListSubcomponent extends AndroidInjector<OfferListActivity> {

  @Subcomponent.Builder
  abstract class Builder extends AndroidInjector.Builder<OfferListActivity> {}
}

package com.valdador.jagruti.ui.offer_detail;

import com.valdador.jagruti.ViewModelFactory;

public final class OfferDetailActivity_MembersInjector implements e.b_2<OfferDetailActivity> {

    public static void injectAndroidInjector(OfferDetailActivity instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectFragmentInjector(OfferDetailActivity instance, e.c.c_2<b.k.a.d_2> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;
    }
}

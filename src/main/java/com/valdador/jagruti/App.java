/*
 * Application class that builds the Dagger component on creation and injects its own fields. It
 * then runs app-wide setup and installs a ViewPump interceptor, so inflated views get the Roboto
 * default font. activityInjector() hands the injected injector to activities.
 */
package com.valdador.jagruti;

import android.app.Activity;

import com.valdador.jagruti.di.component.AppComponent;
import com.valdador.jagruti.injection.DaggerAppComponent;
import com.valdador.jagruti.utils.AppUtils;

import dagger.android.HasActivityInjector;

import io.github.inflationx.viewpump.ViewPump;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

/**
 * Main app class
 */
public class App extends androidx.multidex.MultiDexApplication implements HasActivityInjector {

    @javax.inject.Inject
    CalligraphyConfig calligraphyConfig;

    @javax.inject.Inject
    dagger.android.DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public dagger.android.DispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        in.netcore.smartechfcm.NetcoreSdk.start(this, "YOUR_SMARTECH_APP_ID");

        // activityInjector stays null until build().inject(this) runs, so injection has to finish
        // before any activity asks for it.
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(this);
        builder.build().inject(this);
        AppUtils.init();
        d.a.a_2.a(getApplicationContext());
        ViewPump.Builder cbuilder = ViewPump.builder();
        cbuilder.addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf").setFontAttrId(R.attr.fontPath).build()));
        ViewPump.init(cbuilder.build());

    }


}

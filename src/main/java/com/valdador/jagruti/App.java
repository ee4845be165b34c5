package com.valdador.jagruti;

import android.app.Activity;

import com.valdador.jagruti.di.component.AppComponent;
import com.valdador.jagruti.injection.DaggerAppComponent;
import com.valdador.jagruti.utils.AppUtils;

import e.c.e_2;

import f.a.a.a.f_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

/**
 * Main app class
 */
public class App extends b.p.b_2 implements e_2 {

    @javax.inject.Inject
    CalligraphyConfig calligraphyConfig;

    @javax.inject.Inject
    e.c.c_2<Activity> activityInjector;

    @Override
    public e.c.c_2<Activity> a() {
        return activityInjector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        in.netcore.smartechfcm.a_2.a(this, "YOUR_SMARTECH_APP_ID");

        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.application(this);
        builder.build().inject(this);
        AppUtils.init();
        d.a.a_2.a(getApplicationContext());
        f_2.a_2 cbuilder = f_2.e();
        cbuilder.a(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Roboto-RobotoRegular.ttf").setFontAttrId(R.attr.fontPath).build()));
        f_2.b(cbuilder.a());

    }


}

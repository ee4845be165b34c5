/*
 * Entry point of the object graph. A Builder takes the Application, build() makes the component,
 * and inject(App) fills the app's fields.
 */
package com.valdador.jagruti.di.component;

import android.app.Application;

import com.valdador.jagruti.App;

/**
 * Root of the object graph; DaggerAppComponent implements it by hand.
 */
public interface AppComponent {

    void inject(App app);

    interface Builder {
        Builder application(Application application);

        AppComponent build();
    }
}

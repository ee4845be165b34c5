/*
 * Supplies SharedPrefsUserStore instances for dependency injection from a Context provider and a
 * file-name provider. Every call to get queries both providers and constructs a new store. Nothing
 * is cached here, so whether one instance is shared depends on the scoping around this factory.
 */
package com.valdador.jagruti.prefs;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SharedPrefsUserStoreFactory implements Factory<SharedPrefsUserStore> {
  private final Provider<Context> contextProvider;

  private final Provider<String> preferenceFileNameProvider;

  public SharedPrefsUserStoreFactory(
      Provider<Context> contextProvider, Provider<String> preferenceFileNameProvider) {
    this.contextProvider = contextProvider;
    this.preferenceFileNameProvider = preferenceFileNameProvider;
  }

  @Override
  public SharedPrefsUserStore get() {
    return provideInstance(contextProvider, preferenceFileNameProvider);
  }

  public static SharedPrefsUserStoreFactory create(Provider<Context> contextProvider,
      Provider<String> preferenceFileNameProvider) {
    return new SharedPrefsUserStoreFactory(contextProvider, preferenceFileNameProvider);
  }

  /**
   * The static path that get uses; it can also build a store without a factory instance.
   */
  public static SharedPrefsUserStore provideInstance(Provider<Context> contextProvider,
      Provider<String> preferenceFileNameProvider) {
    return new SharedPrefsUserStore(contextProvider.get(), preferenceFileNameProvider.get());
  }
}

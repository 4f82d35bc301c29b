/*
 * Supplies the encounter URL as a String, which the module's provideEncounterUrl takes from the
 * Configuration. get() calls provideInstance, which resolves the Configuration provider and passes
 * the value to proxyProvideEncounterUrl. That method calls the module and refuses a null String.
 * No value is kept, so each get() reads the Configuration and asks the module again.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EncounterModule_ProviderModule_ProvideEncounterUrlFactory implements Factory<String> {
  private final EncounterModule.ProviderModule module;

  private final Provider<EncounterProvider.Configuration> configurationProvider;

  public EncounterModule_ProviderModule_ProvideEncounterUrlFactory(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return proxyProvideEncounterUrl(module, configurationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideEncounterUrlFactory create(
      EncounterModule.ProviderModule module,
      Provider<EncounterProvider.Configuration> configurationProvider) {
    return new EncounterModule_ProviderModule_ProvideEncounterUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideEncounterUrl(EncounterModule.ProviderModule module,
      EncounterProvider.Configuration configuration) {
    // Only null is rejected here; an empty String passes through unchanged.
    return Preconditions.checkNotNull(module.provideEncounterUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

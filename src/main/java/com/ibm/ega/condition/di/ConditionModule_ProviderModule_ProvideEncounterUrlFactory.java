/*
 * Turns a ConditionProvider.Configuration into a String URL for Dagger by calling the module's
 * provideEncounterUrl on the resolved configuration. get goes through provideInstance to
 * proxyProvideEncounterUrl, and the result is checked, so a missing URL fails at once instead of
 * being injected as null.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.condition.ConditionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideEncounterUrlFactory implements Factory<String> {
  private final ConditionModule.ProviderModule module;

  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideEncounterUrlFactory(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    return proxyProvideEncounterUrl(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideEncounterUrlFactory create(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideEncounterUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideEncounterUrl(ConditionModule.ProviderModule instance,
      ConditionProvider.Configuration configuration) {
    // checkNotNull only guards against null: an empty String is not null and passes through.
    return Preconditions.checkNotNull(instance.provideEncounterUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

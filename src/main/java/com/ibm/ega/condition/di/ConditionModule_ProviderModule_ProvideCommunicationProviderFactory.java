/*
 * Connects Dagger to the CommunicationProvider method of ConditionModule.ProviderModule. It holds
 * a module instance and a provider of ConditionProvider.Configuration, and on each get it resolves
 * the configuration and passes it to the module. The result goes through a not-null check, so a
 * module that returns null fails at injection time rather than later.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.condition.ConditionProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  /**
   * Module supplied by the caller; every provision call on this factory is made on this same
   * object.
   */
  private final ConditionModule.ProviderModule module;

  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideCommunicationProviderFactory(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      ConditionModule.ProviderModule instance, ConditionProvider.Configuration configuration) {
    // Preconditions.checkNotNull throws a NullPointerException carrying the given message when the
    // module returns null, and otherwise returns the value unchanged.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

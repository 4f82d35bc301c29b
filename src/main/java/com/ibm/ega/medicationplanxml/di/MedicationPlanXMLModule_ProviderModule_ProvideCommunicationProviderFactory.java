/*
 * Supplies a CommunicationProvider by passing the current Configuration to
 * ProviderModule.provideCommunicationProvider. get delegates to provideInstance, which reads the
 * configuration at call time. provideInstance then calls proxyProvideCommunicationProvider, which
 * rejects a null result from the module. This factory caches nothing, so every get asks the module
 * for a new provider. Any reuse must come from a wrapper such as DoubleCheck.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ProviderModule module;

  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  /**
   * configurationProvider.get() runs on every call, so the module always receives whatever the
   * configuration provider currently returns.
   */
  public static CommunicationProvider provideInstance(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory create(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(ProviderModule instance, MedicationPlanXMLProvider.Configuration configuration) {
    // If the module method returns null, checkNotNull throws NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

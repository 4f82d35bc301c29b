/*
 * Supplies a CommunicationProvider by resolving the Configuration provider and passing the result
 * to the module's provideCommunicationProvider method. Both get and provideInstance resolve on
 * every call, so singleton behaviour depends on the caller wrapping this factory, as the component
 * does with DoubleCheck.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory
    implements Factory<CommunicationProvider> {
  private final MedicalCaseModule.ProviderModule module;

  private final Provider<MedicalCaseProvider.Configuration> configurationProvider;

  public MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    // The configuration is resolved at each call rather than when the factory is created, so the
    // factory can exist before the configuration provider is ready.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory create(
      MedicalCaseModule.ProviderModule module,
      Provider<MedicalCaseProvider.Configuration> configurationProvider) {
    return new MedicalCaseModule_ProviderModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException with the message below, so
   * consumers never receive null.
   */
  public static CommunicationProvider proxyProvideCommunicationProvider(
      MedicalCaseModule.ProviderModule instance,
      MedicalCaseProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Produces the CommunicationProvider by handing the resolved Configuration to the module's
 * provideCommunicationProvider method. get() routes through provideInstance, which resolves the
 * configuration. It then goes through proxyProvideCommunicationProvider, which calls the module
 * and rejects a null result.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicalid.MedicalIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<MedicalIdProvider.Configuration> configurationProvider;

  public MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory(MedicalIdModule.ProvideModule module,
      Provider<MedicalIdProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(MedicalIdModule.ProvideModule module,
      Provider<MedicalIdProvider.Configuration> configurationProvider) {
    // The configuration is resolved on every call. DaggerMedicalIdComponent wraps this factory in
    // DoubleCheck, so there the module method runs once per component.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory create(
      MedicalIdModule.ProvideModule module, Provider<MedicalIdProvider.Configuration> configurationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideCommunicationProviderFactory(
        module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      MedicalIdModule.ProvideModule instance, MedicalIdProvider.Configuration configuration) {
    // A null from the module raises a NullPointerException carrying this message, so a missing
    // communication provider fails when it is injected rather than when it is first used.
    return Preconditions.checkNotNull(
        instance.provideCommunicationProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a MedicalCaseProvider by passing an AppointmentProvider.Configuration to
 * provideMedicalCaseProvider on AppointmentModule.ProviderModule. The get() method forwards the
 * stored configuration provider to provideInstance, which resolves it and calls the proxy method.
 * The proxy method invokes the module and insists on a non-null result.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory
    implements Factory<MedicalCaseProvider> {
  private final AppointmentModule.ProviderModule module;

  /**
   * This configuration provider is read on each get(). Every MedicalCaseProvider built here is
   * based on whatever configuration it returns at that moment.
   */
  private final Provider<AppointmentProvider.Configuration> configurationProvider;

  public AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicalCaseProvider provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    // The configuration is resolved before the module method runs, so the module always receives a
    // concrete Configuration object rather than a provider.
    return proxyProvideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentProvider.Configuration> configurationProvider) {
    return new AppointmentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
        module, configurationProvider);
  }

  /**
   * This static route takes a configuration that is already resolved, for callers without a
   * provider. It returns the module's result after the same null check.
   */
  public static MedicalCaseProvider proxyProvideMedicalCaseProvider(
      AppointmentModule.ProviderModule instance,
      AppointmentProvider.Configuration configuration) {
    // A null MedicalCaseProvider from the module throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

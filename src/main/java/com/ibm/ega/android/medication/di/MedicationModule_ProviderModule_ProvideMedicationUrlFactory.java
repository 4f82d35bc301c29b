/*
 * Yields the medication URL string by asking MedicationModule.ProviderModule to derive it from a
 * MedicationProvider.Configuration. The Configuration provider is resolved on each get(), so the
 * string is recomputed by the module on every call.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationUrlFactory implements Factory<String> {
  private final MedicationModule.ProviderModule module;

  private final Provider<MedicationProvider.Configuration> configurationProvider;

  public MedicationModule_ProviderModule_ProvideMedicationUrlFactory(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    // The configuration is resolved before the module is consulted; the factory itself reads
    // nothing from it.
    return proxyProvideMedicationUrl(module, configurationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationUrlFactory create(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideMedicationUrl(MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    // Only null is rejected here, with a NullPointerException carrying this message; an empty
    // string passes the check unchanged.
    String result = Preconditions.checkNotNull(instance.provideMedicationUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

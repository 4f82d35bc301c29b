/*
 * Provides a MedicationComponent.MedicationModuleUrlHolder built by
 * MedicationModule.ProviderModule from a MedicationProvider.Configuration. It has the same shape
 * as the URL factory, a module plus a configuration provider, but yields the holder type instead
 * of a bare String. The call path runs from get() through provideInstance to the proxy method,
 * which calls provideMedicationUrlLHolder and rejects null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.medication.MedicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory implements Factory<MedicationComponent.MedicationModuleUrlHolder> {
  private final MedicationModule.ProviderModule module;

  private final Provider<MedicationProvider.Configuration> configurationProvider;

  public MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicationComponent.MedicationModuleUrlHolder get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicationComponent.MedicationModuleUrlHolder provideInstance(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    // The configuration is fetched fresh on every call, because the factory keeps only the
    // Provider and not its value.
    return proxyProvideMedicationUrlLHolder(module, configurationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory create(MedicationModule.ProviderModule module, Provider<MedicationProvider.Configuration> configurationProvider) {
    return new MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory(module, configurationProvider);
  }

  public static MedicationComponent.MedicationModuleUrlHolder proxyProvideMedicationUrlLHolder(MedicationModule.ProviderModule instance, MedicationProvider.Configuration configuration) {
    // A null holder from the module raises a NullPointerException with this message instead of
    // reaching the caller.
    MedicationComponent.MedicationModuleUrlHolder result = Preconditions.checkNotNull(instance.provideMedicationUrlLHolder(configuration), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

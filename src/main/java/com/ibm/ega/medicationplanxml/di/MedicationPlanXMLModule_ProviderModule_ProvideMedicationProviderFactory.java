/*
 * Supplies a MedicationProvider by passing a MedicationPlanXMLProvider.Configuration to
 * ProviderModule.provideMedicationProvider. The produced type is the same MedicationProvider type
 * that the use-case factories in this package take as a dependency. get() resolves the
 * configuration through provideInstance, and the proxy method then calls the module and rejects
 * null.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory
    implements Factory<MedicationProvider> {
  private final ProviderModule module;

  /**
   * The configuration is fetched from this Provider only when a MedicationProvider is requested.
   */
  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory(ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicationProvider get() {
    // Nothing is cached here, so each call yields whatever the module builds from the
    // configuration the Provider returns at that moment.
    return provideInstance(module, configurationProvider);
  }

  public static MedicationProvider provideInstance(ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return proxyProvideMedicationProvider(module, configurationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory create(
      ProviderModule module,
      Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideMedicationProviderFactory(module, configurationProvider);
  }

  public static MedicationProvider proxyProvideMedicationProvider(ProviderModule instance,
      MedicationPlanXMLProvider.Configuration configuration) {
    // A null from provideMedicationProvider makes checkNotNull throw NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideMedicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

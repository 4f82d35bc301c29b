/*
 * Supplies a DocumentProvider by reading the Configuration from its provider and passing it to
 * ProviderModule.provideDocumentProvider. Calls run get → provideInstance →
 * proxyProvideDocumentProvider, and the last step turns a null module result into an exception.
 * DaggerMedicationPlanXMLComponent wraps this factory in DoubleCheck, so there the module method
 * runs once per component. The barcode use case receives that single result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory implements Factory<DocumentProvider> {
  private final ProviderModule module;

  private final Provider<MedicationPlanXMLProvider.Configuration> configurationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DocumentProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static DocumentProvider provideInstance(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    // The configuration is fetched on each call. A missing configuration is already rejected when
    // the component's Builder is built.
    return proxyProvideDocumentProvider(module, configurationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory create(ProviderModule module, Provider<MedicationPlanXMLProvider.Configuration> configurationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideDocumentProviderFactory(module, configurationProvider);
  }

  public static DocumentProvider proxyProvideDocumentProvider(ProviderModule instance, MedicationPlanXMLProvider.Configuration configuration) {
    // A null from provideDocumentProvider makes checkNotNull throw NullPointerException with this
    // message instead of returning null.
    return Preconditions.checkNotNull(instance.provideDocumentProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

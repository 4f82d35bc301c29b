/*
 * Produces the MedicalCaseProvider from a DocumentProvider.Configuration by calling
 * DocumentModule.ProviderModule.provideMedicalCaseProvider. The configuration provider is resolved
 * once per get, inside provideInstance, and the module call plus null check happen in
 * proxyProvideMedicalCaseProvider.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory
    implements Factory<MedicalCaseProvider> {
  private final DocumentModule.ProviderModule module;

  /**
   * Read afresh on every get; this factory keeps neither the configuration nor the
   * MedicalCaseProvider it builds, so repeated get calls each reach the module.
   */
  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicalCaseProvider provideInstance(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return proxyProvideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideMedicalCaseProviderFactory(
        module, configurationProvider);
  }

  /**
   * The parameter is named config here; a null module result throws NullPointerException rather
   * than reaching callers.
   */
  public static MedicalCaseProvider proxyProvideMedicalCaseProvider(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration config) {
    return Preconditions.checkNotNull(
        instance.provideMedicalCaseProvider(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

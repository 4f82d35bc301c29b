/*
 * Supplies a PractitionerProvider by handing a DocumentProvider.Configuration to
 * DocumentModule.ProviderModule.providePractitionerProvider. get, provideInstance and
 * proxyProvidePractitionerProvider form one chain: the configuration is resolved on each get, the
 * module builds the result, and a null result is turned into an exception. The output type matches
 * the input that the practitioner interactor factory in this package resolves.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvidePractitionerProviderFactory
    implements Factory<PractitionerProvider> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvidePractitionerProviderFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public PractitionerProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static PractitionerProvider provideInstance(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return proxyProvidePractitionerProvider(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerProviderFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvidePractitionerProviderFactory(
        module, configurationProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null; nothing here
   * caches the result, so each call builds anew.
   */
  public static PractitionerProvider proxyProvidePractitionerProvider(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.providePractitionerProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

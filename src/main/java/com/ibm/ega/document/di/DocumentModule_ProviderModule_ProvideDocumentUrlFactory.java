/*
 * Supplies the document URL as a String by passing a DocumentProvider.Configuration to
 * DocumentModule.ProviderModule.provideDocumentUrl. get() runs through provideInstance, which
 * resolves the configuration, into proxyProvideDocumentUrl, which calls the module and rejects
 * null. No String is cached, so each get() reads the configuration again and calls the module
 * anew.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentUrlFactory implements Factory<String> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideDocumentUrlFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    // The configuration is resolved here, at request time, so the factory can be constructed
    // before the configuration is available.
    return proxyProvideDocumentUrl(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentUrlFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideDocumentUrl(DocumentModule.ProviderModule instance,
      DocumentProvider.Configuration configuration) {
    // checkNotNull only tests for null, and in that case it throws NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideDocumentUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

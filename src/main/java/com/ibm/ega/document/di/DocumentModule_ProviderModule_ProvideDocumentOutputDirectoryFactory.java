/*
 * Supplies a File for the document output directory by passing a DocumentProvider.Configuration to
 * DocumentModule.ProviderModule.provideDocumentOutputDirectory. get() goes through
 * provideInstance, which resolves the configuration, to proxyProvideDocumentOutputDirectory, which
 * calls the module and rejects null. No File is stored, so each get() asks the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, configurationProvider);
  }

  public static File provideInstance(DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    // The configuration is read from its Provider only here, at request time.
    return proxyProvideDocumentOutputDirectory(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(module, configurationProvider);
  }

  public static File proxyProvideDocumentOutputDirectory(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration configuration) {
    // A null File from the module fails at once with a NullPointerException carrying this message.
    // It does not surface later where the directory is used.
    return Preconditions.checkNotNull(instance.provideDocumentOutputDirectory(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Derives the directory where documents are written. The document configuration is resolved from
 * its provider and handed to the module's provideDocumentOutputDirectory(), and the File it
 * returns is null-checked. There is no caching, so every get() repeats both steps.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class InboxModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final InboxModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public InboxModule_ProvideDocumentOutputDirectoryFactory(InboxModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, configurationProvider);
  }

  public static File provideInstance(InboxModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    // The configuration is resolved first, then the module is called. An exception from either
    // step propagates unchanged to the caller of get().
    return proxyProvideDocumentOutputDirectory(module, configurationProvider.get());
  }

  public static InboxModule_ProvideDocumentOutputDirectoryFactory create(InboxModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new InboxModule_ProvideDocumentOutputDirectoryFactory(module, configurationProvider);
  }

  public static File proxyProvideDocumentOutputDirectory(InboxModule instance,
      DocumentProvider.Configuration configuration) {
    // A null File is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDocumentOutputDirectory(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

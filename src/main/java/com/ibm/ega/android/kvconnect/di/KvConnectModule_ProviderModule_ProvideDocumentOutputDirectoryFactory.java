/*
 * Supplies the document output directory as a File, obtained from a
 * KvConnectProvider.Configuration through the module's provideDocumentOutputDirectory. Each get()
 * fetches the configuration and calls the module afresh. DaggerKvConnectComponent uses this
 * factory without a caching wrapper and feeds it to the message transformer factory.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.KvConnectProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory implements Factory<File> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<KvConnectProvider.Configuration> configurationProvider;

  public KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public File get() {
    return provideInstance(module, configurationProvider);
  }

  public static File provideInstance(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    // Because nothing is cached, two get() calls may return distinct File objects, depending on
    // what the module method returns.
    return proxyProvideDocumentOutputDirectory(module, configurationProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory create(KvConnectModule.ProviderModule module, Provider<KvConnectProvider.Configuration> configurationProvider) {
    return new KvConnectModule_ProviderModule_ProvideDocumentOutputDirectoryFactory(module, configurationProvider);
  }

  public static File proxyProvideDocumentOutputDirectory(KvConnectModule.ProviderModule instance, KvConnectProvider.Configuration configuration) {
    // A null File from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideDocumentOutputDirectory(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

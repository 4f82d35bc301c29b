/*
 * Creates the KVConnectMessageTransformer from a File obtained through its provider. That File is
 * passed to the module's provideKVConnectMessageTransformer as the tempFileDir argument. The File
 * is read from the provider only when get() runs, and the result is returned after a null check.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory implements Factory<KVConnectMessageTransformer> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Yields the File handed to the module. The factory does not check whether the File exists or is
   * a directory.
   */
  private final Provider<File> tempFileProvider;

  public KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory(
      KvConnectModule.ProviderModule module, Provider<File> tempFileProvider) {
    this.module = module;
    this.tempFileProvider = tempFileProvider;
  }

  @Override
  public KVConnectMessageTransformer get() {
    return provideInstance(module, tempFileProvider);
  }

  /**
   * The File is read from its provider at each call. A provider that returns different File values
   * therefore gives transformers built from different files.
   */
  public static KVConnectMessageTransformer provideInstance(KvConnectModule.ProviderModule module,
      Provider<File> tempFileProvider) {
    return proxyProvideKVConnectMessageTransformer(module, tempFileProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory create(
      KvConnectModule.ProviderModule module, Provider<File> tempFileProvider) {
    return new KvConnectModule_ProviderModule_ProvideKVConnectMessageTransformerFactory(module, tempFileProvider);
  }

  public static KVConnectMessageTransformer proxyProvideKVConnectMessageTransformer(
      KvConnectModule.ProviderModule instance, File tempFileDir) {
    return Preconditions.checkNotNull(
        instance.provideKVConnectMessageTransformer(tempFileDir), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Computes the KV-Connect service URL string by passing a base URL string from its provider to the
 * module's provideKvConnectServieUrl. The result is checked for null and returned.
 */
package com.ibm.ega.android.kvconnect.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory implements Factory<String> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Another Provider<String>. Nothing in the type separates it from other String providers, so the
   * correct base URL must be supplied at construction.
   */
  private final Provider<String> baseUrlProvider;

  public KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory(
      KvConnectModule.ProviderModule module, Provider<String> baseUrlProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, baseUrlProvider);
  }

  public static String provideInstance(KvConnectModule.ProviderModule module,
      Provider<String> baseUrlProvider) {
    return proxyProvideKvConnectServieUrl(module, baseUrlProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory create(
      KvConnectModule.ProviderModule module, Provider<String> baseUrlProvider) {
    return new KvConnectModule_ProviderModule_ProvideKvConnectServieUrlFactory(module, baseUrlProvider);
  }

  /**
   * The module method decides how baseUrl becomes the result. This method only rejects null, with
   * a NullPointerException.
   */
  public static String proxyProvideKvConnectServieUrl(KvConnectModule.ProviderModule instance,
      String baseUrl) {
    return Preconditions.checkNotNull(
        instance.provideKvConnectServieUrl(baseUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}

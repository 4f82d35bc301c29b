/*
 * Supplies a cache of KvConnectWrapperResource values, with a key type that accepts String, from
 * DocumentModule.ProviderModule.provideKvConnectWrapperCache. That method takes no arguments, so
 * the factory holds just the module. get(), provideInstance and proxyProvideKvConnectWrapperCache
 * form one chain that ends in the module call. Nothing is stored, so whether repeated requests see
 * the same cache rests with the module method or scoping outside this class.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory implements Factory<Cache<? super String, KvConnectWrapperResource>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory(
      DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, KvConnectWrapperResource> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, KvConnectWrapperResource> provideInstance(
      DocumentModule.ProviderModule module) {
    return proxyProvideKvConnectWrapperCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory create(
      DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperCacheFactory(module);
  }

  public static Cache<? super String, KvConnectWrapperResource> proxyProvideKvConnectWrapperCache(
      DocumentModule.ProviderModule instance) {
    // checkNotNull turns a null cache from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideKvConnectWrapperCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

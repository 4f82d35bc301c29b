/*
 * Supplies a DocumentSource cache whose key type accepts String, from
 * DocumentModule.ProviderModule.provideDocumentSourceCache, which needs no other dependencies.
 * get() and provideInstance both end in proxyProvideDocumentSourceCache. The factory stores no
 * cache, so whether callers share one depends on the module method or on scoping outside this
 * class.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory implements Factory<Cache<? super String, DocumentSource>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory(
      DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DocumentSource> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, DocumentSource> provideInstance(
      DocumentModule.ProviderModule module) {
    return proxyProvideDocumentSourceCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory create(
      DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentSourceCacheFactory(module);
  }

  public static Cache<? super String, DocumentSource> proxyProvideDocumentSourceCache(
      DocumentModule.ProviderModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null cache.
    return Preconditions.checkNotNull(instance.provideDocumentSourceCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a Document cache whose key type accepts String, from
 * DocumentModule.ProviderModule.provideDocumentCache. That method takes no inputs, so the factory
 * holds only the module. get() and provideInstance both end in proxyProvideDocumentCache. Nothing
 * stores the result, so whether callers share one cache depends on the module method or on scoping
 * outside this class.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.Document;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentCacheFactory implements Factory<Cache<? super String, Document>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentCacheFactory(DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, Document> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, Document> provideInstance(DocumentModule.ProviderModule module) {
    return proxyProvideDocumentCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentCacheFactory create(
      DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentCacheFactory(module);
  }

  public static Cache<? super String, Document> proxyProvideDocumentCache(
      DocumentModule.ProviderModule instance) {
    // checkNotNull throws NullPointerException with this message when the module yields null, so
    // no caller receives a null cache.
    return Preconditions.checkNotNull(instance.provideDocumentCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a DocumentType cache whose key type accepts String, from
 * DocumentModule.ProviderModule.provideDocumentTypeCache. That call has no inputs, so only the
 * module is held. get() and provideInstance both lead to proxyProvideDocumentTypeCache. No result
 * is kept here, so sharing one cache across callers is decided by the module method or by scoping
 * outside this class.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.document.models.document.DocumentType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory implements Factory<Cache<? super String, DocumentType>> {
  private final DocumentModule.ProviderModule module;

  public DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory(
      DocumentModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, DocumentType> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, DocumentType> provideInstance(
      DocumentModule.ProviderModule module) {
    return proxyProvideDocumentTypeCache(module);
  }

  public static DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory create(
      DocumentModule.ProviderModule module) {
    return new DocumentModule_ProviderModule_ProvideDocumentTypeCacheFactory(module);
  }

  public static Cache<? super String, DocumentType> proxyProvideDocumentTypeCache(
      DocumentModule.ProviderModule instance) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDocumentTypeCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an EgaDocumentDownloadUseCase built by
 * DocumentModule.ProviderModule.provideDocumentDownloadUseCase from an EgaDocumentInteractor.
 * get() passes through provideInstance, which resolves the interactor, to
 * proxyProvideDocumentDownloadUseCase, which calls the module and rejects null. Nothing is stored,
 * so each get() takes a value from the interactor Provider again and calls the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.usecase.EgaDocumentDownloadUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory implements Factory<EgaDocumentDownloadUseCase> {
  private final DocumentModule.ProviderModule module;

  /**
   * This is held as a Provider rather than a value, so the interactor is only looked up when a use
   * case is requested.
   */
  private final Provider<EgaDocumentInteractor> interactorProvider;

  public DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory(
      DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EgaDocumentDownloadUseCase get() {
    return provideInstance(module, interactorProvider);
  }

  public static EgaDocumentDownloadUseCase provideInstance(DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider) {
    return proxyProvideDocumentDownloadUseCase(module, interactorProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory create(
      DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider) {
    return new DocumentModule_ProviderModule_ProvideDocumentDownloadUseCaseFactory(module, interactorProvider);
  }

  public static EgaDocumentDownloadUseCase proxyProvideDocumentDownloadUseCase(
      DocumentModule.ProviderModule instance, EgaDocumentInteractor interactor) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideDocumentDownloadUseCase(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an EgaMultiImagesUploadUseCase built by
 * DocumentModule.ProviderModule.provideMultiImagesUploadUseCase from an EgaDocumentInteractor and
 * a File. get forwards the two stored providers to provideInstance, which resolves the interactor
 * first and the File second, then calls proxyProvideMultiImagesUploadUseCase, where the module is
 * invoked and a null result is rejected.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.EgaDocumentInteractor;
import com.ibm.ega.document.EgaMultiImagesUploadUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory
    implements Factory<EgaMultiImagesUploadUseCase> {
  private final DocumentModule.ProviderModule module;

  private final Provider<EgaDocumentInteractor> interactorProvider;

  /**
   * Its File arrives in the module as the outputDir argument; the field name fileProvider does not
   * show that role.
   */
  private final Provider<File> fileProvider;

  public DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory(
      DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider,
      Provider<File> fileProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
    this.fileProvider = fileProvider;
  }

  @Override
  public EgaMultiImagesUploadUseCase get() {
    return provideInstance(module, interactorProvider, fileProvider);
  }

  public static EgaMultiImagesUploadUseCase provideInstance(
      DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider,
      Provider<File> fileProvider) {
    return proxyProvideMultiImagesUploadUseCase(module, interactorProvider.get(), fileProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory create(
      DocumentModule.ProviderModule module,
      Provider<EgaDocumentInteractor> interactorProvider,
      Provider<File> fileProvider) {
    return new DocumentModule_ProviderModule_ProvideMultiImagesUploadUseCaseFactory(module, interactorProvider, fileProvider);
  }

  /**
   * Callers holding resolved values can use this directly; Preconditions.checkNotNull throws
   * NullPointerException if the module returns null, while the interactor and directory are passed
   * on unchecked.
   */
  public static EgaMultiImagesUploadUseCase proxyProvideMultiImagesUploadUseCase(
      DocumentModule.ProviderModule instance,
      EgaDocumentInteractor documentInteractor, File outputDir) {
    return Preconditions.checkNotNull(
        instance.provideMultiImagesUploadUseCase(documentInteractor, outputDir),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

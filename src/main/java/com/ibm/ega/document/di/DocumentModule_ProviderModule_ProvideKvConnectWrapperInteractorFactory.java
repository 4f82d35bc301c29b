/*
 * Supplies an EgaKvConnectWrapperInteractor to Dagger by delegating to
 * DocumentModule.ProviderModule.provideKvConnectWrapperInteractor. The constructor and create
 * store the module and six dependency providers. get hands them to provideInstance, which resolves
 * each provider once, in parameter order, and passes the resolved values to
 * proxyProvideKvConnectWrapperInteractor. That last step calls the module and rejects a null
 * result. No instance is kept here, so every get call asks the module again.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;
import com.ibm.ega.document.data.repository.kvconnect.KvConnectWrapperRepository;
import com.ibm.ega.document.interactor.DocumentSourceInteractor;
import com.ibm.ega.document.interactor.DocumentTypeInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory
    implements Factory<EgaKvConnectWrapperInteractor> {
  private final DocumentModule.ProviderModule module;

  private final Provider<KvConnectWrapperRepository> repositoryProvider;

  private final Provider<DocumentSourceInteractor> documentSourceInteractorProvider;

  private final Provider<DocumentTypeInteractor> documentTypeInteractorProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  private final Provider<ProfileProvider> profileProvider;

  /**
   * The only String dependency of this factory; its value reaches the module as the
   * uriReferencePrefix argument, which is last in every parameter list here, so keep that position
   * when adding parameters.
   */
  private final Provider<String> uriReferencePrefixProvider;

  public DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(
      DocumentModule.ProviderModule module,
      Provider<KvConnectWrapperRepository> repositoryProvider,
      Provider<DocumentSourceInteractor> documentSourceInteractorProvider,
      Provider<DocumentTypeInteractor> documentTypeInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.documentSourceInteractorProvider = documentSourceInteractorProvider;
    this.documentTypeInteractorProvider = documentTypeInteractorProvider;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.profileProvider = profileProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  /**
   * Each call re-resolves all six providers, so any scoping or reuse of the repository,
   * interactors or profile provider is decided by those providers, not by this factory.
   */
  @Override
  public EgaKvConnectWrapperInteractor get() {
    return provideInstance(
        module,
        repositoryProvider,
        documentSourceInteractorProvider,
        documentTypeInteractorProvider,
        practitionerInteractorProvider,
        profileProvider,
        uriReferencePrefixProvider);
  }

  /**
   * Static so a component can build the interactor from its own providers without allocating a
   * factory. Java evaluates the get calls left to right, so repositoryProvider is resolved first
   * and uriReferencePrefixProvider last, and an exception from any of them stops the chain before
   * the module is called.
   */
  public static EgaKvConnectWrapperInteractor provideInstance(
      DocumentModule.ProviderModule module,
      Provider<KvConnectWrapperRepository> repositoryProvider,
      Provider<DocumentSourceInteractor> documentSourceInteractorProvider,
      Provider<DocumentTypeInteractor> documentTypeInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<String> uriReferencePrefixProvider) {
    return proxyProvideKvConnectWrapperInteractor(
        module,
        repositoryProvider.get(),
        documentSourceInteractorProvider.get(),
        documentTypeInteractorProvider.get(),
        practitionerInteractorProvider.get(),
        profileProvider.get(),
        uriReferencePrefixProvider.get());
  }

  /**
   * Same result as the constructor; neither checks its arguments, so a null provider fails only
   * later, when get dereferences it.
   */
  public static DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory create(
      DocumentModule.ProviderModule module,
      Provider<KvConnectWrapperRepository> repositoryProvider,
      Provider<DocumentSourceInteractor> documentSourceInteractorProvider,
      Provider<DocumentTypeInteractor> documentTypeInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<ProfileProvider> profileProvider,
      Provider<String> uriReferencePrefixProvider) {
    return new DocumentModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(
        module,
        repositoryProvider,
        documentSourceInteractorProvider,
        documentTypeInteractorProvider,
        practitionerInteractorProvider,
        profileProvider,
        uriReferencePrefixProvider);
  }

  /**
   * Usable when the dependencies are already resolved. Preconditions.checkNotNull throws a
   * NullPointerException with the given message if the module returns null, so callers of get
   * never receive null; the six inputs themselves are not checked here.
   */
  public static EgaKvConnectWrapperInteractor proxyProvideKvConnectWrapperInteractor(
      DocumentModule.ProviderModule instance,
      KvConnectWrapperRepository repository,
      DocumentSourceInteractor docSourceInteractor,
      DocumentTypeInteractor documentTypeInteractor,
      EgaPractitionerInteractor practitionerInteractor,
      ProfileProvider profileProvider,
      String uriReferencePrefix) {
    return Preconditions.checkNotNull(
        instance.provideKvConnectWrapperInteractor(
            repository,
            docSourceInteractor,
            documentTypeInteractor,
            practitionerInteractor,
            profileProvider,
            uriReferencePrefix),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

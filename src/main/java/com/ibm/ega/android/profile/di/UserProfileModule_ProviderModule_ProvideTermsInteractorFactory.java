/*
 * Supplies an EgaTermsInteractor by passing the TermsRepository from its provider to the module's
 * provideTermsInteractor. get() goes through provideInstance, which resolves the repository, and
 * then through proxyProvideTermsInteractor, which rejects a null interactor.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.EgaTermsInteractor;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsInteractorFactory implements Factory<EgaTermsInteractor> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Asked for a repository on each get(), so the repository's own binding decides whether
   * interactors share one.
   */
  private final Provider<TermsRepository> termsRepositoryProvider;

  public UserProfileModule_ProviderModule_ProvideTermsInteractorFactory(
      UserProfileModule.ProviderModule module, 
      Provider<TermsRepository> termsRepositoryProvider) {
    this.module = module;
    this.termsRepositoryProvider = termsRepositoryProvider;
  }

  @Override
  public EgaTermsInteractor get() {
    return provideInstance(module, termsRepositoryProvider);
  }

  public static EgaTermsInteractor provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<TermsRepository> termsRepositoryProvider) {
    // Resolving the repository can trigger its own factory chain before the module method runs;
    // nothing is cached in this class.
    return proxyProvideTermsInteractor(module, termsRepositoryProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsInteractorFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<TermsRepository> termsRepositoryProvider) {
    return new UserProfileModule_ProviderModule_ProvideTermsInteractorFactory(module, termsRepositoryProvider);
  }

  public static EgaTermsInteractor proxyProvideTermsInteractor(
      UserProfileModule.ProviderModule instance, TermsRepository termsRepository) {
    // A null interactor from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTermsInteractor(termsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}

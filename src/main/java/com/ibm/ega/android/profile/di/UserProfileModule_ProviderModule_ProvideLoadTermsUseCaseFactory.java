/*
 * Supplies an EgaLoadOrStoreTermsUseCase to a Dagger graph by calling provideLoadTermsUseCase on a
 * UserProfileModule.ProviderModule with an EgaTermsInteractor taken from its provider. get()
 * delegates to provideInstance, which resolves the interactor, and provideInstance then calls
 * proxyProvideLoadTermsUseCase, which rejects a null result from the module.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase;
import com.ibm.ega.android.profile.EgaTermsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory implements Factory<EgaLoadOrStoreTermsUseCase> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Queried on every get(), so the interactor's own binding decides whether use cases share one
   * interactor.
   */
  private final Provider<EgaTermsInteractor> termsInteractorProvider;

  public UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory(
      UserProfileModule.ProviderModule module, 
      Provider<EgaTermsInteractor> termsInteractorProvider) {
    this.module = module;
    this.termsInteractorProvider = termsInteractorProvider;
  }

  @Override
  public EgaLoadOrStoreTermsUseCase get() {
    return provideInstance(module, termsInteractorProvider);
  }

  public static EgaLoadOrStoreTermsUseCase provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<EgaTermsInteractor> termsInteractorProvider) {
    // Nothing is cached here: each get() asks the provider again and calls the module method
    // again.
    return proxyProvideLoadTermsUseCase(module, termsInteractorProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<EgaTermsInteractor> termsInteractorProvider) {
    return new UserProfileModule_ProviderModule_ProvideLoadTermsUseCaseFactory(module, termsInteractorProvider);
  }

  public static EgaLoadOrStoreTermsUseCase proxyProvideLoadTermsUseCase(
      UserProfileModule.ProviderModule instance, EgaTermsInteractor termsInteractor) {
    // A null from the module is turned into a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(instance.provideLoadTermsUseCase(termsInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

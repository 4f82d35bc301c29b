/*
 * Produces RefreshTokenUseCase objects for Dagger from an authentication repository and a session
 * interactor. get hands both stored providers to provideInstance, which resolves each once and
 * builds a new use case. create and newRefreshTokenUseCase are static entry points: the first
 * wraps providers, the second takes ready instances.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenUseCase_Factory implements Factory<RefreshTokenUseCase> {
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public RefreshTokenUseCase_Factory(Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  /**
   * No instance is kept, so two calls return two distinct use cases, even when the providers hand
   * back the same repository and session.
   */
  @Override
  public RefreshTokenUseCase get() {
    return provideInstance(authenticationRepositoryProvider, sessionInteractorProvider);
  }

  public static RefreshTokenUseCase provideInstance(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new RefreshTokenUseCase(authenticationRepositoryProvider.get(), sessionInteractorProvider.get());
  }

  public static RefreshTokenUseCase_Factory create(
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new RefreshTokenUseCase_Factory(authenticationRepositoryProvider, sessionInteractorProvider);
  }

  /**
   * This skips the providers entirely; the arguments go straight to the constructor in the same
   * order.
   */
  public static RefreshTokenUseCase newRefreshTokenUseCase(AuthenticationRepository authenticationRepository,
      SessionInteractor sessionInteractor) {
    return new RefreshTokenUseCase(authenticationRepository, sessionInteractor);
  }
}

/*
 * Wires the refresh-token use case method of the module into Dagger as the EgaRefreshTokenUseCase
 * binding. The factory keeps the module instance together with providers for
 * AuthenticationRepository and SessionInteractor. Each get() resolves the repository first, then
 * the session interactor, passes both to provideRefreshTokenUseCase and enforces a non-null
 * result. The static proxy method lets callers reach the same module method with already built
 * dependencies, still under the null check.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory implements Factory<EgaRefreshTokenUseCase> {
  private final AuthenticationModule.ProviderModule module;

  /**
   * Resolved on every get(), so each use case receives whatever repository this provider yields at
   * that time.
   */
  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory(
      AuthenticationModule.ProviderModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public EgaRefreshTokenUseCase get() {
    return provideInstance(module, authenticationRepositoryProvider, sessionInteractorProvider);
  }

  public static EgaRefreshTokenUseCase provideInstance(
      AuthenticationModule.ProviderModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    // Left-to-right argument evaluation means the repository lookup always precedes the session
    // interactor lookup.
    return proxyProvideRefreshTokenUseCase(module, authenticationRepositoryProvider.get(), sessionInteractorProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new AuthenticationModule_ProviderModule_ProvideRefreshTokenUseCaseFactory(module, authenticationRepositoryProvider, sessionInteractorProvider);
  }

  public static EgaRefreshTokenUseCase proxyProvideRefreshTokenUseCase(
      AuthenticationModule.ProviderModule instance,
      AuthenticationRepository authenticationRepository, SessionInteractor sessionInteractor) {
    // The module's result is returned as is. A null raises a NullPointerException with this
    // message instead of injecting null.
    return Preconditions.checkNotNull(instance.provideRefreshTokenUseCase(authenticationRepository, sessionInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

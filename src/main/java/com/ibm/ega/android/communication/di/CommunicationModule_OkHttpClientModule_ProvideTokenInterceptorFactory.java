/*
 * Supplies TokenInterceptor instances for dependency injection by delegating to the held
 * OkHttpClientModule's provideTokenInterceptor method. On each get it resolves a
 * RefreshTokenUseCaseProvider and a SessionInteractor, in that order, and passes both in. The
 * resulting interceptor is of the type that
 * CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory consumes when building the
 * client. Null results are rejected with an exception.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.communication.session.TokenInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory implements Factory<TokenInterceptor> {
  /**
   * This is the module instance whose provideTokenInterceptor method does the real construction.
   * This factory only gathers its arguments.
   */
  private final CommunicationModule.OkHttpClientModule module;

  /**
   * The field holds a Provider whose value is itself a RefreshTokenUseCaseProvider, so resolving
   * it yields that object, not a refresh use case directly.
   */
  private final Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory(
      CommunicationModule.OkHttpClientModule module,
      Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.module = module;
    this.refreshTokenUseCaseProvider = refreshTokenUseCaseProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public TokenInterceptor get() {
    return provideInstance(module, refreshTokenUseCaseProvider, sessionInteractorProvider);
  }

  public static TokenInterceptor provideInstance(CommunicationModule.OkHttpClientModule module,
      Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    // The refresh-token source is resolved before the session interactor. Both lookups happen on
    // every call, not once.
    return proxyProvideTokenInterceptor(module, refreshTokenUseCaseProvider.get(), sessionInteractorProvider.get());
  }

  public static CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory create(
      CommunicationModule.OkHttpClientModule module,
      Provider<RefreshTokenUseCaseProvider> refreshTokenUseCaseProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory(module, refreshTokenUseCaseProvider, sessionInteractorProvider);
  }

  public static TokenInterceptor proxyProvideTokenInterceptor(
      CommunicationModule.OkHttpClientModule instance,
      RefreshTokenUseCaseProvider refreshTokenUseCaseProvider,
      SessionInteractor sessionInteractor) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of letting a null interceptor be injected.
    return Preconditions.checkNotNull(instance.provideTokenInterceptor(refreshTokenUseCaseProvider, sessionInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

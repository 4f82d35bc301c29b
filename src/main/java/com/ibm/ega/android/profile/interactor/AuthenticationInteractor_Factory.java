/*
 * Creates AuthenticationInteractor objects for Dagger from three providers: a SessionInteractor,
 * an AuthenticationRepository and an EncryptionKeysRepository. get() delegates to provideInstance,
 * which resolves each provider once and calls the AuthenticationInteractor constructor.
 * newAuthenticationInteractor performs the same construction from values the caller has already
 * resolved. No instance is cached, so each get() yields a new interactor, although its
 * dependencies may be shared if their providers return the same object.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationInteractor_Factory implements Factory<AuthenticationInteractor> {
  private final Provider<SessionInteractor> sessionInteractorProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  /**
   * Only stores the providers; none of them is queried until get().
   */
  public AuthenticationInteractor_Factory(
      Provider<SessionInteractor> sessionInteractorProvider, Provider<AuthenticationRepository> authenticationRepositoryProvider, Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    this.sessionInteractorProvider = sessionInteractorProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  @Override 
  public AuthenticationInteractor get() {  
    return provideInstance(sessionInteractorProvider, authenticationRepositoryProvider, encryptionKeysRepositoryProvider);
  }

  public static AuthenticationInteractor provideInstance(
      Provider<SessionInteractor> sessionInteractorProvider, Provider<AuthenticationRepository> authenticationRepositoryProvider, Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    // Providers are resolved left to right, session first. A failure in any of them stops
    // construction before the constructor runs.
    return new AuthenticationInteractor(sessionInteractorProvider.get(), authenticationRepositoryProvider.get(), encryptionKeysRepositoryProvider.get());
  }

  /**
   * Static entry point for component wiring, equivalent to calling the constructor.
   */
  public static AuthenticationInteractor_Factory create(
      Provider<SessionInteractor> sessionInteractorProvider, Provider<AuthenticationRepository> authenticationRepositoryProvider, Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {  
    return new AuthenticationInteractor_Factory(sessionInteractorProvider, authenticationRepositoryProvider, encryptionKeysRepositoryProvider);
  }

  /**
   * Bypasses the providers, so the caller chooses all three collaborators; this method performs no
   * null check.
   */
  public static AuthenticationInteractor newAuthenticationInteractor(
      SessionInteractor sessionInteractor, AuthenticationRepository authenticationRepository, EncryptionKeysRepository encryptionKeysRepository) {  
    return new AuthenticationInteractor(sessionInteractor, authenticationRepository, encryptionKeysRepository);
  }
}

/*
 * Supplies KeyResetUseCase instances to Dagger, wiring in a key reset interactor, a key recovery
 * interactor and a session interactor. The three providers are captured by the constructor or by
 * create. They are resolved only inside provideInstance, which get calls on every request.
 * newKeyResetUseCase is the direct path for callers that already hold the interactors.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor;
import com.ibm.ega.android.profile.interactor.KeyResetInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetUseCase_Factory implements Factory<KeyResetUseCase> {
  private final Provider<KeyResetInteractor> keyResetInteractorProvider;

  /**
   * The field is typed to EgaKeyRecoveryInteractor, and Provider is invariant. A provider declared
   * for a different recovery type, even a subtype, will not fit this slot.
   */
  private final Provider<EgaKeyRecoveryInteractor> keyRecoveryInteractorProvider;

  private final Provider<SessionInteractor> sessionInteractorProvider;

  public KeyResetUseCase_Factory(
      Provider<KeyResetInteractor> keyResetInteractorProvider,
      Provider<EgaKeyRecoveryInteractor> keyRecoveryInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    this.keyResetInteractorProvider = keyResetInteractorProvider;
    this.keyRecoveryInteractorProvider = keyRecoveryInteractorProvider;
    this.sessionInteractorProvider = sessionInteractorProvider;
  }

  @Override
  public KeyResetUseCase get() {
    return provideInstance(
        keyResetInteractorProvider, keyRecoveryInteractorProvider, sessionInteractorProvider);
  }

  /**
   * Providers are resolved left to right: reset, then recovery, then session. Any side effect of
   * resolving one happens before the next is asked, and each is asked once per use case built.
   */
  public static KeyResetUseCase provideInstance(
      Provider<KeyResetInteractor> keyResetInteractorProvider,
      Provider<EgaKeyRecoveryInteractor> keyRecoveryInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new KeyResetUseCase(
        keyResetInteractorProvider.get(), keyRecoveryInteractorProvider.get(), sessionInteractorProvider.get());
  }

  public static KeyResetUseCase_Factory create(
      Provider<KeyResetInteractor> keyResetInteractorProvider,
      Provider<EgaKeyRecoveryInteractor> keyRecoveryInteractorProvider,
      Provider<SessionInteractor> sessionInteractorProvider) {
    return new KeyResetUseCase_Factory(
        keyResetInteractorProvider, keyRecoveryInteractorProvider, sessionInteractorProvider);
  }

  public static KeyResetUseCase newKeyResetUseCase(KeyResetInteractor keyResetInteractor,
      EgaKeyRecoveryInteractor keyRecoveryInteractor, SessionInteractor sessionInteractor) {
    return new KeyResetUseCase(keyResetInteractor, keyRecoveryInteractor, sessionInteractor);
  }
}

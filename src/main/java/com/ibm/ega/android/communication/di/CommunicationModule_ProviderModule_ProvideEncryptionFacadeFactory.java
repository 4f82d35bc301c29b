/*
 * Supplies the EncryptionFacade by passing an EgaFeatureToggleInteractor from its provider to the
 * module's provideEncryptionFacade. Each get() resolves the interactor and calls the module again,
 * and a null facade is rejected with a NullPointerException.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.encryption.EncryptionFacade;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory implements Factory<EncryptionFacade> {
  private final CommunicationModule.ProviderModule module;

  /**
   * The facade's only input. It is resolved on each get(), not when the factory is built.
   */
  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory(
      CommunicationModule.ProviderModule module,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.module = module;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public EncryptionFacade get() {
    return provideInstance(module, toggleInteractorProvider);
  }

  public static EncryptionFacade provideInstance(CommunicationModule.ProviderModule module,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // If the toggle interactor provider throws, the exception propagates here and the module is
    // not called.
    return proxyProvideEncryptionFacade(module, toggleInteractorProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory create(
      CommunicationModule.ProviderModule module,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory(module, toggleInteractorProvider);
  }

  public static EncryptionFacade proxyProvideEncryptionFacade(
      CommunicationModule.ProviderModule instance, EgaFeatureToggleInteractor toggleInteractor) {
    // checkNotNull turns a null facade into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEncryptionFacade(toggleInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

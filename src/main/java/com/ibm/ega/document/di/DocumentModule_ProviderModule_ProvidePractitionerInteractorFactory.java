/*
 * Supplies an EgaPractitionerInteractor by passing a resolved PractitionerProvider to
 * DocumentModule.ProviderModule.providePractitionerInteractor. The chain get, provideInstance,
 * proxyProvidePractitionerInteractor resolves the provider on each get and checks the module's
 * result for null. Its output is the same type that the KvConnect wrapper interactor factory in
 * this package takes as practitionerInteractorProvider.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory
    implements Factory<EgaPractitionerInteractor> {
  private final DocumentModule.ProviderModule module;

  private final Provider<PractitionerProvider> practitionerProvider;

  public DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory(
      DocumentModule.ProviderModule module, Provider<PractitionerProvider> practitionerProvider) {
    this.module = module;
    this.practitionerProvider = practitionerProvider;
  }

  @Override
  public EgaPractitionerInteractor get() {
    return provideInstance(module, practitionerProvider);
  }

  public static EgaPractitionerInteractor provideInstance(
      DocumentModule.ProviderModule module, Provider<PractitionerProvider> practitionerProvider) {
    return proxyProvidePractitionerInteractor(module, practitionerProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory create(
      DocumentModule.ProviderModule module, Provider<PractitionerProvider> practitionerProvider) {
    return new DocumentModule_ProviderModule_ProvidePractitionerInteractorFactory(
        module, practitionerProvider);
  }

  /**
   * Throws NullPointerException with the given message when the module returns null; the
   * practitionerProvider input is not checked here.
   */
  public static EgaPractitionerInteractor proxyProvidePractitionerInteractor(
      DocumentModule.ProviderModule instance, PractitionerProvider practitionerProvider) {
    return Preconditions.checkNotNull(
        instance.providePractitionerInteractor(practitionerProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds an EgaProcedureConsentInteractor for Dagger by passing a ProcedureProvider, taken from an
 * injected Provider, to NotificationModule.ProviderModule.provideProcedureConsentInteractor. get()
 * delegates to the static provideInstance(), which fetches the dependency and hands it to
 * proxyProvideProcedureConsentInteractor() for the module call and null check. Because these
 * methods are static, callers with their own module and Provider can get the same result without a
 * factory instance.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor;
import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory
    implements Factory<EgaProcedureConsentInteractor> {
  private final NotificationModule.ProviderModule module;

  private final Provider<ProcedureProvider> procedureProvider;

  public NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory(
      NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    this.module = module;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public EgaProcedureConsentInteractor get() {
    return provideInstance(module, procedureProvider);
  }

  public static EgaProcedureConsentInteractor provideInstance(
      NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    // procedureProvider.get() runs on every call, and this factory keeps no instance, so any reuse
    // depends on the Provider or the module.
    return proxyProvideProcedureConsentInteractor(module, procedureProvider.get());
  }

  public static NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory create(
      NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    return new NotificationModule_ProviderModule_ProvideProcedureConsentInteractorFactory(
        module, procedureProvider);
  }

  public static EgaProcedureConsentInteractor proxyProvideProcedureConsentInteractor(
      NotificationModule.ProviderModule instance, ProcedureProvider procedureProvider) {
    // A null from the module fails fast here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideProcedureConsentInteractor(procedureProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

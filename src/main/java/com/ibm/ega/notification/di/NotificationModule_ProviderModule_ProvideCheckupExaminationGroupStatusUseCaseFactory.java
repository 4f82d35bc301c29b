/*
 * Creates the EgaCheckupExaminationGroupStatusUseCase for notifications by handing a
 * ProcedureProvider to ProviderModule.provideCheckupExaminationGroupStatusUseCase. The path runs
 * from get() to provideInstance, which resolves the ProcedureProvider from its provider, and then
 * to the proxy method, which calls the module and rejects null. The factory keeps no instance of
 * its own, so each get() builds a new use case unless the caller scopes it.
 */
package com.ibm.ega.notification.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory
    implements Factory<EgaCheckupExaminationGroupStatusUseCase> {
  private final NotificationModule.ProviderModule module;

  private final Provider<ProcedureProvider> procedureProvider;

  public NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory(
      NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    this.module = module;
    this.procedureProvider = procedureProvider;
  }

  @Override
  public EgaCheckupExaminationGroupStatusUseCase get() {
    return provideInstance(module, procedureProvider);
  }

  public static EgaCheckupExaminationGroupStatusUseCase provideInstance(
      NotificationModule.ProviderModule module, Provider<ProcedureProvider> procedureProvider) {
    // The ProcedureProvider is fetched on each call, so with a scoped upstream provider every use
    // case built here wraps the same procedure provider.
    return proxyProvideCheckupExaminationGroupStatusUseCase(module, procedureProvider.get());
  }

  public static
      NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory
          create(
              NotificationModule.ProviderModule module,
              Provider<ProcedureProvider> procedureProvider) {
    return new NotificationModule_ProviderModule_ProvideCheckupExaminationGroupStatusUseCaseFactory(
        module, procedureProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException with the fixed message.
   */
  public static EgaCheckupExaminationGroupStatusUseCase
      proxyProvideCheckupExaminationGroupStatusUseCase(
          NotificationModule.ProviderModule instance, ProcedureProvider procedureProvider) {
    return Preconditions.checkNotNull(
        instance.provideCheckupExaminationGroupStatusUseCase(procedureProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

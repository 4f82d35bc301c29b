/*
 * Supplies the EncounterProvider that ProcedureModule.ProviderModule builds from
 * ProcedureProvider.Configuration. get() resolves the configuration and passes it to the module
 * through a static proxy that rejects null. The result has the type that the
 * encounters-from-procedures use case factory takes.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideEncounterProviderFactory implements Factory<EncounterProvider> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureProvider.Configuration> configurationProvider;

  public ProcedureModule_ProviderModule_ProvideEncounterProviderFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EncounterProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static EncounterProvider provideInstance(ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    // The configuration is fetched on every call, and this factory keeps no built instance, so
    // each get() asks the module again.
    return proxyProvideEncounterProvider(module, configurationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideEncounterProviderFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    return new ProcedureModule_ProviderModule_ProvideEncounterProviderFactory(module, configurationProvider);
  }

  public static EncounterProvider proxyProvideEncounterProvider(
      ProcedureModule.ProviderModule instance, ProcedureProvider.Configuration configuration) {
    // If the module returns null, a NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideEncounterProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

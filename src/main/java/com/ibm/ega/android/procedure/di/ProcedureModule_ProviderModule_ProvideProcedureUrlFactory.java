/*
 * Produces a String for Dagger from the ProcedureProvider.Configuration by calling
 * provideProcedureUrl on the held ProviderModule. The configuration is resolved on every get()
 * call and the string is null-checked.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideProcedureUrlFactory implements Factory<String> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Source of the configuration from which the module derives the string.
   */
  private final Provider<ProcedureProvider.Configuration> configurationProvider;

  public ProcedureModule_ProviderModule_ProvideProcedureUrlFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    // The configuration is fetched anew on each call, so a provider that returns different
    // configurations yields different strings.
    return proxyProvideProcedureUrl(module, configurationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideProcedureUrlFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    return new ProcedureModule_ProviderModule_ProvideProcedureUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideProcedureUrl(ProcedureModule.ProviderModule instance,
      ProcedureProvider.Configuration configuration) {
    // The module may not return null. If it does, a NullPointerException with this message is
    // thrown instead.
    return Preconditions.checkNotNull(instance.provideProcedureUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

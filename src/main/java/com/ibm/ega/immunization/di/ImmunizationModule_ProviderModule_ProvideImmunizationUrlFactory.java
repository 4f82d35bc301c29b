/*
 * Derives a String from ImmunizationProvider.Configuration by passing the configuration resolved
 * from its provider to ImmunizationModule.ProviderModule.provideImmunizationUrl, then
 * null-checking the result. Each get repeats both steps, so if the configuration provider later
 * returns a different object, the next get uses it.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory implements Factory<String> {

  private final ImmunizationModule.ProviderModule module;

  private final Provider<ImmunizationProvider.Configuration> configurationProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory(
  ImmunizationModule.ProviderModule module,
  Provider<ImmunizationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(ImmunizationModule.ProviderModule module, Provider<ImmunizationProvider.Configuration> configurationProvider) {
    // The configuration is resolved on every call and is not stored in this object.
    return proxyProvideImmunizationUrl(module, configurationProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory create(ImmunizationModule.ProviderModule module, Provider<ImmunizationProvider.Configuration> configurationProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory(module, configurationProvider);
  }

  /**
   * Only null is rejected, as a NullPointerException. Any other String is returned as is, whatever
   * its content.
   */
  public static String proxyProvideImmunizationUrl(ImmunizationModule.ProviderModule instance, ImmunizationProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.provideImmunizationUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

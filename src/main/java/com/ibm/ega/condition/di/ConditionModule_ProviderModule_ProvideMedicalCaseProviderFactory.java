/*
 * Produces a MedicalCaseProvider for Dagger from the resolved ConditionProvider.Configuration via
 * the module's provideMedicalCaseProvider. Like the other configuration-based factories here, it
 * stores the module and a configuration provider and resolves the configuration on each get. It
 * refuses a null result with a NullPointerException.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory implements Factory<MedicalCaseProvider> {
  private final ConditionModule.ProviderModule module;

  /**
   * Configuration source; it is resolved again on each get rather than captured once.
   */
  private final Provider<ConditionProvider.Configuration> configurationProvider;

  public ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public MedicalCaseProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static MedicalCaseProvider provideInstance(ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    // The configuration is resolved first and then passed to the module, so a failing
    // configuration lookup means the module is never called.
    return proxyProvideMedicalCaseProvider(module, configurationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory create(
      ConditionModule.ProviderModule module,
      Provider<ConditionProvider.Configuration> configurationProvider) {
    return new ConditionModule_ProviderModule_ProvideMedicalCaseProviderFactory(module, configurationProvider);
  }

  public static MedicalCaseProvider proxyProvideMedicalCaseProvider(
      ConditionModule.ProviderModule instance, ConditionProvider.Configuration configuration) {
    // The module's return value passes through unchanged unless it is null, in which case a
    // NullPointerException with this message is thrown.
    return Preconditions.checkNotNull(instance.provideMedicalCaseProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

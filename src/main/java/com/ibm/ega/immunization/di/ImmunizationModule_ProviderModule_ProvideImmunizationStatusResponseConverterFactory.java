/*
 * Produces an ImmunizationStatusResponseConverter by resolving a CodeableConceptPlainConverter
 * from its provider and handing it to
 * ImmunizationModule.ProviderModule.provideImmunizationStatusResponseConverter. get goes through
 * provideInstance, which resolves the dependency, to the proxy method, which makes the module call
 * and rejects null. No result is cached, so each get returns whatever the module produces on a
 * fresh call.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory implements Factory<ImmunizationStatusResponseConverter> {

  private final ImmunizationModule.ProviderModule module;

  /**
   * Queried once per get, before the module method runs.
   */
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.module = module;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public ImmunizationStatusResponseConverter get() {
    return provideInstance(module, codeableConceptPlainConverterProvider);
  }

  public static ImmunizationStatusResponseConverter provideInstance(ImmunizationModule.ProviderModule module, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // The provider is read first; if its get throws, the module is never invoked.
    return proxyProvideImmunizationStatusResponseConverter(module, codeableConceptPlainConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory create(ImmunizationModule.ProviderModule module, Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory(module, codeableConceptPlainConverterProvider);
  }

  /**
   * Throws a NullPointerException with the fixed message when the module returns null, so callers
   * can rely on a non-null converter.
   */
  public static ImmunizationStatusResponseConverter proxyProvideImmunizationStatusResponseConverter(ImmunizationModule.ProviderModule instance, CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return Preconditions.checkNotNull(instance.provideImmunizationStatusResponseConverter(codeableConceptPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

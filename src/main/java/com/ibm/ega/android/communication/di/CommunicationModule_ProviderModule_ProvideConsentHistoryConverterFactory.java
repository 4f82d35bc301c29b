/*
 * Supplies the object bound as ConsentConverter by calling the module's
 * provideConsentHistoryConverter with a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter. get() resolves both providers through provideInstance and passes
 * them to proxyProvideConsentHistoryConverter, which throws instead of returning null. Nothing is
 * cached, so each get() builds anew through the module.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Its type is Factory<ConsentConverter>, the same type the consent data source factory takes for
 * its converter provider. The module method it calls, however, is provideConsentHistoryConverter.
 */
public final class CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory implements Factory<ConsentConverter> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory(
      CommunicationModule.ProviderModule module,
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.module = module;
    this.consentLogEntryConverterProvider = consentLogEntryConverterProvider;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public ConsentConverter get() {
    return provideInstance(module, consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
  }

  /**
   * Resolves the log entry converter before the plain codeable concept converter, matching the
   * parameter order of the module method.
   */
  public static ConsentConverter provideInstance(CommunicationModule.ProviderModule module,
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return proxyProvideConsentHistoryConverter(module, consentLogEntryConverterProvider.get(), codeableConceptPlainConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory(module, consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
  }

  public static ConsentConverter proxyProvideConsentHistoryConverter(
      CommunicationModule.ProviderModule instance,
      ConsentLogEntryConverter consentLogEntryConverter,
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    // A null from the module surfaces as a NullPointerException with this message rather than as a
    // null converter.
    return Preconditions.checkNotNull(instance.provideConsentHistoryConverter(consentLogEntryConverter, codeableConceptPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

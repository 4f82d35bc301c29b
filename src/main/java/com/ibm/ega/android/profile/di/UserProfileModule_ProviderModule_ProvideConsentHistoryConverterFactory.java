/*
 * Supplies a ConsentConverter by combining a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter through
 * UserProfileModule.ProviderModule.provideConsentHistoryConverter. Construction stores the module
 * and both providers without resolving them. Each get call runs provideInstance, which pulls both
 * converters, and then the proxy method, which calls the module and rejects null. No converter is
 * kept by the factory, so every get call reaches the module.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory implements Factory<ConsentConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Per its imports, the graph can satisfy this dependency with the ConsentLogEntryConverter that
   * UserProfileModule itself provides.
   */
  private final Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  /**
   * Resolved after the log-entry converter on each get call.
   */
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory(
      UserProfileModule.ProviderModule module,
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

  public static ConsentConverter provideInstance(UserProfileModule.ProviderModule module,
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Left-to-right evaluation resolves the log-entry converter first and the plain
    // codeable-concept converter second; the module runs only if both succeed.
    return proxyProvideConsentHistoryConverter(module, consentLogEntryConverterProvider.get(), codeableConceptPlainConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory create(
      UserProfileModule.ProviderModule module,
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new UserProfileModule_ProviderModule_ProvideConsentHistoryConverterFactory(module, consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);
  }

  /**
   * Direct entry for callers that already hold both converters, skipping Provider lookups.
   */
  public static ConsentConverter proxyProvideConsentHistoryConverter(
      UserProfileModule.ProviderModule instance,
      ConsentLogEntryConverter consentLogEntryConverter,
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    // A null ConsentConverter from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideConsentHistoryConverter(consentLogEntryConverter, codeableConceptPlainConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

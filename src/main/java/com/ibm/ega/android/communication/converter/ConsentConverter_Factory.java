/*
 * Builds ConsentConverter instances from a ConsentLogEntryConverter and a
 * CodeableConceptPlainConverter. The constructor or create only stores the two providers. Each
 * get() passes them to provideInstance, which calls each provider once and constructs a new
 * ConsentConverter, while newConsentConverter accepts both instances directly.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentConverter_Factory implements Factory<ConsentConverter> {
  private final Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  /**
   * Despite its name, this holds a provider of CodeableConceptPlainConverter, the type the
   * ConsentConverter constructor takes second.
   */
  private final Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider;

  public ConsentConverter_Factory(Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider) {
    this.consentLogEntryConverterProvider = consentLogEntryConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ConsentConverter get() {
    return provideInstance(consentLogEntryConverterProvider, codeableConceptConverterProvider);
  }

  public static ConsentConverter provideInstance(
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider) {
    // Providers are called left to right, the log-entry one first. Nothing is cached, so two get()
    // calls produce two converters.
    return new ConsentConverter(consentLogEntryConverterProvider.get(), codeableConceptConverterProvider.get());
  }

  public static ConsentConverter_Factory create(
      Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptConverterProvider) {
    return new ConsentConverter_Factory(consentLogEntryConverterProvider, codeableConceptConverterProvider);
  }

  public static ConsentConverter newConsentConverter(
      ConsentLogEntryConverter consentLogEntryConverter,
      CodeableConceptPlainConverter codeableConceptConverter) {
    return new ConsentConverter(consentLogEntryConverter, codeableConceptConverter);
  }
}

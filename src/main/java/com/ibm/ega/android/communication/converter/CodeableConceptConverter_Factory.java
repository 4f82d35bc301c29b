/*
 * Supplies CodeableConceptConverter to Dagger from a single CodingConverter provider, which is
 * resolved on every get() through provideInstance and wrapped in a new converter. The same
 * converter type is a constructor dependency of ActivityDefinitionConverter,
 * AllergyIntoleranceConverter and ComponentConverter.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CodeableConceptConverter_Factory implements Factory<CodeableConceptConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public CodeableConceptConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public CodeableConceptConverter get() {
    return provideInstance(codingConverterProvider);
  }

  public static CodeableConceptConverter provideInstance(
      Provider<CodingConverter> codingConverterProvider) {
    return new CodeableConceptConverter(codingConverterProvider.get());
  }

  public static CodeableConceptConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider) {
    return new CodeableConceptConverter_Factory(codingConverterProvider);
  }

  // Builds the converter from an existing CodingConverter without going through a provider.
  public static CodeableConceptConverter newCodeableConceptConverter(
      CodingConverter codingConverter) {
    return new CodeableConceptConverter(codingConverter);
  }
}

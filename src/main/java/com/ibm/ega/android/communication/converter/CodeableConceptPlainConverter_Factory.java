/*
 * Supplies CodeableConceptPlainConverter to Dagger, built around one CodingPlainConverter taken
 * from a provider. get() delegates to provideInstance, which fetches the coding converter at call
 * time and returns a new plain converter, while create() wraps the provider without resolving it.
 * ActivityDefinitionPlainConverter needs both this converter and a CodingPlainConverter of its
 * own.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CodeableConceptPlainConverter_Factory implements Factory<CodeableConceptPlainConverter> {
  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  public CodeableConceptPlainConverter_Factory(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    this.codingPlainConverterProvider = codingPlainConverterProvider;
  }

  @Override
  public CodeableConceptPlainConverter get() {
    return provideInstance(codingPlainConverterProvider);
  }

  public static CodeableConceptPlainConverter provideInstance(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    return new CodeableConceptPlainConverter(codingPlainConverterProvider.get());
  }

  public static CodeableConceptPlainConverter_Factory create(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    return new CodeableConceptPlainConverter_Factory(codingPlainConverterProvider);
  }

  // Direct path for code already holding a CodingPlainConverter, with no provider lookup.
  public static CodeableConceptPlainConverter newCodeableConceptPlainConverter(
      CodingPlainConverter codingPlainConverter) {
    return new CodeableConceptPlainConverter(codingPlainConverter);
  }
}

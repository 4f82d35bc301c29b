/*
 * Provides ComponentConverter to Dagger from a provider of CodeableConceptConverter. Each get()
 * runs provideInstance, which resolves that provider and builds a new ComponentConverter. The
 * codeable concept converter it receives is itself constructed around a CodingConverter by its own
 * factory.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComponentConverter_Factory implements Factory<ComponentConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  public ComponentConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public ComponentConverter get() {
    return provideInstance(codeableConceptConverterProvider);
  }

  public static ComponentConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new ComponentConverter(codeableConceptConverterProvider.get());
  }

  public static ComponentConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new ComponentConverter_Factory(codeableConceptConverterProvider);
  }

  // Builds the component converter from an existing codeable concept converter without touching a
  // provider.
  public static ComponentConverter newComponentConverter(
      CodeableConceptConverter codeableConceptConverter) {
    return new ComponentConverter(codeableConceptConverter);
  }
}

/*
 * Supplies ObservationConverter instances for Dagger from five providers: codeable concepts,
 * quantities, references, components and extensions. The create method keeps them unresolved. When
 * get is called, it delegates to provideInstance, which resolves each provider in that order and
 * hands the results to the ObservationConverter constructor. newObservationConverter performs the
 * same construction from converters the caller already owns.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObservationConverter_Factory implements Factory<ObservationConverter> {
  /**
   * These provider fields are set once in the constructor and only read in get. They are not
   * null-checked, so a null provider fails only when get resolves it.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ComponentConverter> componentConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  public ObservationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ComponentConverter> componentConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.componentConverterProvider = componentConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  /**
   * Each call constructs a new ObservationConverter. Any sharing of its five dependencies between
   * calls comes only from the behaviour of the supplied providers.
   */
  @Override
  public ObservationConverter get() {
    return provideInstance(
        codeableConceptConverterProvider,
        quantityConverterProvider,
        referenceConverterProvider,
        componentConverterProvider,
        extensionConverterProvider);
  }

  /**
   * Java evaluates these arguments in order, so the providers are asked in the order codeable
   * concept, quantity, reference, component, then extension. An exception from one of them, such
   * as the component provider, leaves the extension provider unasked and produces no converter.
   */
  public static ObservationConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ComponentConverter> componentConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new ObservationConverter(
        codeableConceptConverterProvider.get(),
        quantityConverterProvider.get(),
        referenceConverterProvider.get(),
        componentConverterProvider.get(),
        extensionConverterProvider.get());
  }

  public static ObservationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ComponentConverter> componentConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new ObservationConverter_Factory(
        codeableConceptConverterProvider,
        quantityConverterProvider,
        referenceConverterProvider,
        componentConverterProvider,
        extensionConverterProvider);
  }

  /**
   * Skips the providers and passes the five ready-made converters straight to the constructor, in
   * the same order as provideInstance.
   */
  public static ObservationConverter newObservationConverter(
      CodeableConceptConverter codeableConceptConverter,
      QuantityConverter quantityConverter,
      ReferenceConverter referenceConverter,
      ComponentConverter componentConverter,
      ExtensionConverter extensionConverter) {
    return new ObservationConverter(
        codeableConceptConverter,
        quantityConverter,
        referenceConverter,
        componentConverter,
        extensionConverter);
  }
}

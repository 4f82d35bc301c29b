/*
 * Assembles ActivityDefinitionPlainConverter for Dagger from six providers of plain converters.
 * The constructor and create() store the providers untouched, and get() passes them to
 * provideInstance, which resolves each once and constructs a new ActivityDefinitionPlainConverter
 * with the results in parameter order. Compared with ActivityDefinitionConverter_Factory, this
 * factory has no activity status dependency and takes a RepeatPlainConverter where that one takes
 * a TimingConverter. Its CodingPlainConverter is also the dependency that
 * CodeableConceptPlainConverter_Factory passes into CodeableConceptPlainConverter.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityDefinitionPlainConverter_Factory implements Factory<ActivityDefinitionPlainConverter> {
  // Holds the ExtensionPlainConverter provider. It is first in every parameter list of this
  // factory, whereas in ActivityDefinitionConverter_Factory the extension converter comes fourth.
  private final Provider<ExtensionPlainConverter> extensionConverterProvider;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  private final Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private final Provider<RangePlainConverter> rangePlainConverterProvider;

  private final Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  // Only assigns fields; nothing is resolved at construction.
  public ActivityDefinitionPlainConverter_Factory(
      Provider<ExtensionPlainConverter> extensionConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider,
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<QuantityPlainConverter> quantityPlainConverterProvider,
      Provider<RangePlainConverter> rangePlainConverterProvider,
      Provider<RepeatPlainConverter> repeatPlainConverterProvider) {
    this.extensionConverterProvider = extensionConverterProvider;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
    this.codingPlainConverterProvider = codingPlainConverterProvider;
    this.quantityPlainConverterProvider = quantityPlainConverterProvider;
    this.rangePlainConverterProvider = rangePlainConverterProvider;
    this.repeatPlainConverterProvider = repeatPlainConverterProvider;
  }

  @Override
  public ActivityDefinitionPlainConverter get() {
    // Passes the providers themselves, so each get() resolves all six afresh inside
    // provideInstance.
    return provideInstance(
        extensionConverterProvider,
        codeableConceptPlainConverterProvider,
        codingPlainConverterProvider,
        quantityPlainConverterProvider,
        rangePlainConverterProvider,
        repeatPlainConverterProvider);
  }

  public static ActivityDefinitionPlainConverter provideInstance(
      Provider<ExtensionPlainConverter> extensionConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider,
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<QuantityPlainConverter> quantityPlainConverterProvider,
      Provider<RangePlainConverter> rangePlainConverterProvider,
      Provider<RepeatPlainConverter> repeatPlainConverterProvider) {
    // Each provider gets one get() per call. The returned converter is always new, but whether its
    // six parts are shared across converters depends on how each provider is bound.
    return new ActivityDefinitionPlainConverter(
        extensionConverterProvider.get(),
        codeableConceptPlainConverterProvider.get(),
        codingPlainConverterProvider.get(),
        quantityPlainConverterProvider.get(),
        rangePlainConverterProvider.get(),
        repeatPlainConverterProvider.get());
  }

  // Only stores the providers; no plain converter is created until get() runs.
  public static ActivityDefinitionPlainConverter_Factory create(
      Provider<ExtensionPlainConverter> extensionConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider,
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<QuantityPlainConverter> quantityPlainConverterProvider,
      Provider<RangePlainConverter> rangePlainConverterProvider,
      Provider<RepeatPlainConverter> repeatPlainConverterProvider) {
    return new ActivityDefinitionPlainConverter_Factory(
        extensionConverterProvider,
        codeableConceptPlainConverterProvider,
        codingPlainConverterProvider,
        quantityPlainConverterProvider,
        rangePlainConverterProvider,
        repeatPlainConverterProvider);
  }

  // Constructs the converter from instances already at hand, skipping all provider lookups;
  // arguments follow the same order as in provideInstance.
  public static ActivityDefinitionPlainConverter newActivityDefinitionPlainConverter(
      ExtensionPlainConverter extensionConverter,
      CodeableConceptPlainConverter codeableConceptPlainConverter,
      CodingPlainConverter codingPlainConverter,
      QuantityPlainConverter quantityPlainConverter,
      RangePlainConverter rangePlainConverter,
      RepeatPlainConverter repeatPlainConverter) {
    return new ActivityDefinitionPlainConverter(
        extensionConverter,
        codeableConceptPlainConverter,
        codingPlainConverter,
        quantityPlainConverter,
        rangePlainConverter,
        repeatPlainConverter);
  }
}

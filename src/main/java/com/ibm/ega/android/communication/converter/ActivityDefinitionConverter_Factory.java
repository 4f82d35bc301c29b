/*
 * Assembles ActivityDefinitionConverter for Dagger from seven converter providers held in fields.
 * The constructor and create() only store the providers. get() forwards them to provideInstance,
 * which requests one instance from each and passes them positionally to a new
 * ActivityDefinitionConverter, and newActivityDefinitionConverter does the same from instances
 * already built. The CodingConverter requested here is also the dependency that
 * CodeableConceptConverter_Factory feeds into CodeableConceptConverter, so this converter receives
 * coding conversion both directly and inside its codeable concept converter.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityDefinitionConverter_Factory implements Factory<ActivityDefinitionConverter> {
  private final Provider<ActivityStatusConverter> activityStatusConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<CodingConverter> codingConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<RangeConverter> rangeConverterProvider;

  private final Provider<TimingConverter> timingConverterProvider;

  // The constructor, create and provideInstance all take the seven dependencies in the same order,
  // which matches the ActivityDefinitionConverter constructor's parameter order.
  public ActivityDefinitionConverter_Factory(
      Provider<ActivityStatusConverter> activityStatusConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<RangeConverter> rangeConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    this.activityStatusConverterProvider = activityStatusConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.codingConverterProvider = codingConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
    this.rangeConverterProvider = rangeConverterProvider;
    this.timingConverterProvider = timingConverterProvider;
  }

  @Override
  public ActivityDefinitionConverter get() {
    // Hands over the stored providers rather than resolved values, so resolution happens inside
    // provideInstance on every call.
    return provideInstance(
        activityStatusConverterProvider,
        codeableConceptConverterProvider,
        codingConverterProvider,
        extensionConverterProvider,
        quantityConverterProvider,
        rangeConverterProvider,
        timingConverterProvider);
  }

  public static ActivityDefinitionConverter provideInstance(
      Provider<ActivityStatusConverter> activityStatusConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<RangeConverter> rangeConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    // Each provider is queried exactly once per call, in this order. A provider that builds
    // objects on demand therefore gives each new ActivityDefinitionConverter fresh sub-converters,
    // while a scoped provider hands back shared ones.
    return new ActivityDefinitionConverter(
        activityStatusConverterProvider.get(),
        codeableConceptConverterProvider.get(),
        codingConverterProvider.get(),
        extensionConverterProvider.get(),
        quantityConverterProvider.get(),
        rangeConverterProvider.get(),
        timingConverterProvider.get());
  }

  // No provider is invoked here, so none of the seven converters is built until get() is called.
  public static ActivityDefinitionConverter_Factory create(
      Provider<ActivityStatusConverter> activityStatusConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<CodingConverter> codingConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<RangeConverter> rangeConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    return new ActivityDefinitionConverter_Factory(
        activityStatusConverterProvider,
        codeableConceptConverterProvider,
        codingConverterProvider,
        extensionConverterProvider,
        quantityConverterProvider,
        rangeConverterProvider,
        timingConverterProvider);
  }

  // Builds the converter from ready-made instances with no provider lookups; arguments follow the
  // constructor's parameter order, as in provideInstance.
  public static ActivityDefinitionConverter newActivityDefinitionConverter(
      ActivityStatusConverter activityStatusConverter,
      CodeableConceptConverter codeableConceptConverter,
      CodingConverter codingConverter,
      ExtensionConverter extensionConverter,
      QuantityConverter quantityConverter,
      RangeConverter rangeConverter,
      TimingConverter timingConverter) {
    return new ActivityDefinitionConverter(
        activityStatusConverter,
        codeableConceptConverter,
        codingConverter,
        extensionConverter,
        quantityConverter,
        rangeConverter,
        timingConverter);
  }
}

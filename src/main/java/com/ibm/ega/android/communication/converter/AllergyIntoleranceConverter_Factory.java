/*
 * Assembles AllergyIntoleranceConverter for Dagger from four converter providers, for codeable
 * concepts, references, extensions and reactions. Construction and create() only store the
 * providers. get() hands them to provideInstance, which resolves each once and constructs a new
 * converter from the results in parameter order. The codeable concept dependency itself needs a
 * CodingConverter, which CodeableConceptConverter_Factory takes as its only dependency.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AllergyIntoleranceConverter_Factory implements Factory<AllergyIntoleranceConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<ReactionConverter> reactionConverterProvider;

  // Keeps the providers unresolved, in the order codeable concept, reference, extension, reaction
  // that every method here shares.
  public AllergyIntoleranceConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReactionConverter> reactionConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.reactionConverterProvider = reactionConverterProvider;
  }

  @Override
  public AllergyIntoleranceConverter get() {
    return provideInstance(
        codeableConceptConverterProvider,
        referenceConverterProvider,
        extensionConverterProvider,
        reactionConverterProvider);
  }

  public static AllergyIntoleranceConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReactionConverter> reactionConverterProvider) {
    // Providers are queried in declaration order, one call each, so every get() returns a distinct
    // AllergyIntoleranceConverter whose parts are fresh or shared according to each provider's
    // binding.
    return new AllergyIntoleranceConverter(
        codeableConceptConverterProvider.get(),
        referenceConverterProvider.get(),
        extensionConverterProvider.get(),
        reactionConverterProvider.get());
  }

  // Invokes no provider, so the four converters are only created when get() runs.
  public static AllergyIntoleranceConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReactionConverter> reactionConverterProvider) {
    return new AllergyIntoleranceConverter_Factory(
        codeableConceptConverterProvider,
        referenceConverterProvider,
        extensionConverterProvider,
        reactionConverterProvider);
  }

  // For callers that already own the four converters; it bypasses the providers and uses the
  // argument order of provideInstance.
  public static AllergyIntoleranceConverter newAllergyIntoleranceConverter(
      CodeableConceptConverter codeableConceptConverter,
      ReferenceConverter referenceConverter,
      ExtensionConverter extensionConverter,
      ReactionConverter reactionConverter) {
    return new AllergyIntoleranceConverter(
        codeableConceptConverter,
        referenceConverter,
        extensionConverter,
        reactionConverter);
  }
}

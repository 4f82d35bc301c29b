/*
 * Builds ConditionConverter instances for the object graph from eight providers of the converters
 * it depends on. The constructor or create only stores the providers. Each get() passes them to
 * provideInstance, which pulls one instance from seven of them and constructs a new
 * ConditionConverter on every call. The FhirResourceConverter provider is not called while
 * building: it is wrapped in a DoubleCheck lazy handle, so that instance is made only when the
 * converter first asks for it. newConditionConverter skips providers for callers that already hold
 * every dependency.
 */
package com.ibm.ega.android.communication.converter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConditionConverter_Factory implements Factory<ConditionConverter> {
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * Kept as an unresolved Provider because provideInstance hands it to DoubleCheck.lazy instead of
   * calling get() on it.
   */
  private final Provider<FhirResourceConverter> fhirResourceConverterLazyProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<EvidenceConverter> evidenceConverterProvider;

  /**
   * Only stores the providers; nothing is resolved here, so the factory can exist before any
   * dependency has been built.
   */
  public ConditionConverter_Factory(Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.conditionVerificationStatusConverterProvider = conditionVerificationStatusConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.fhirResourceConverterLazyProvider = fhirResourceConverterLazyProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.evidenceConverterProvider = evidenceConverterProvider;
  }

  @Override
  public ConditionConverter get() {
    // Delegates with the stored providers, so every call constructs a fresh ConditionConverter;
    // any reuse of the result is left to whatever binding wraps this factory.
    return provideInstance(
        metaConverterProvider,
        codeableConceptConverterProvider,
        conditionVerificationStatusConverterProvider,
        referenceConverterProvider,
        fhirResourceConverterLazyProvider,
        periodConverterProvider,
        extensionConverterProvider,
        evidenceConverterProvider);
  }

  public static ConditionConverter provideInstance(Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    // Arguments are evaluated left to right and must match the ConditionConverter constructor
    // position by position. The fifth argument is a DoubleCheck lazy handle: it calls its provider
    // on its first get() and returns that same instance afterwards, so building a
    // ConditionConverter here does not by itself create a FhirResourceConverter.
    return new ConditionConverter(metaConverterProvider.get(), codeableConceptConverterProvider.get(), conditionVerificationStatusConverterProvider.get(), referenceConverterProvider.get(), DoubleCheck.lazy(fhirResourceConverterLazyProvider), periodConverterProvider.get(), extensionConverterProvider.get(), evidenceConverterProvider.get());
  }

  /**
   * Static wiring entry point; it does the same as the constructor and resolves nothing.
   */
  public static ConditionConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<FhirResourceConverter> fhirResourceConverterLazyProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<EvidenceConverter> evidenceConverterProvider) {
    return new ConditionConverter_Factory(metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterLazyProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider);
  }

  /**
   * Takes ready instances, with the FhirResourceConverter supplied as a caller-made Lazy. No
   * provider is called, so when that converter gets created depends entirely on the Lazy passed
   * in.
   */
  public static ConditionConverter newConditionConverter(MetaConverter metaConverter,
      CodeableConceptConverter codeableConceptConverter,
      ConditionVerificationStatusConverter conditionVerificationStatusConverter,
      ReferenceConverter referenceConverter, Lazy<FhirResourceConverter> fhirResourceConverterLazy,
      PeriodConverter periodConverter, ExtensionConverter extensionConverter,
      EvidenceConverter evidenceConverter) {
    return new ConditionConverter(metaConverter, codeableConceptConverter, conditionVerificationStatusConverter, referenceConverter, fhirResourceConverterLazy, periodConverter, extensionConverter, evidenceConverter);
  }
}

/*
 * Produces SectionConverter objects that combine a codeable-concept converter with a reference
 * converter. get() resolves both providers through provideInstance, create only stores the
 * providers, and newSectionConverter accepts already resolved instances.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionConverter_Factory implements Factory<SectionConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public SectionConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    // The providers are kept unresolved, so the collaborators are obtained only when a
    // SectionConverter is requested, and a null provider surfaces only at that point.
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public SectionConverter get() {
    return provideInstance(codeableConceptConverterProvider, referenceConverterProvider);
  }

  public static SectionConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    // The codeable-concept provider is read first and the reference provider second, following
    // left-to-right argument evaluation. Every call yields a new SectionConverter.
    return new SectionConverter(
        codeableConceptConverterProvider.get(), referenceConverterProvider.get());
  }

  public static SectionConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new SectionConverter_Factory(
        codeableConceptConverterProvider, referenceConverterProvider);
  }

  public static SectionConverter newSectionConverter(
      CodeableConceptConverter codeableConceptConverter, ReferenceConverter referenceConverter) {
    return new SectionConverter(codeableConceptConverter, referenceConverter);
  }
}

/*
 * Builds ImmunizationConverter objects for Dagger from four converter providers. The constructor
 * only stores the providers. Each get() call goes through provideInstance, which asks every
 * provider for a value at that moment and hands the four results to a new converter. create wraps
 * providers in a factory, while newImmunizationConverter skips providers and takes ready
 * converters. Nothing is cached here, so whether converters are shared between results depends
 * only on what the providers return.
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets the injection graph obtain an ImmunizationConverter through get()
 * without knowing how its four dependencies are built.
 */
public final class ImmunizationConverter_Factory implements Factory<ImmunizationConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  public ImmunizationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    // The providers are stored without being called, so no dependency is created until get() runs;
    // a null provider would only throw a NullPointerException at that point.
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public ImmunizationConverter get() {
    // Every call builds a fresh converter, so two get() calls return two distinct instances.
    return provideInstance(codeableConceptConverterProvider, practitionerConverterProvider, referenceConverterProvider, metaConverterProvider);
  }

  public static ImmunizationConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    // Java evaluates arguments left to right, so the providers are asked for values in the order
    // codeable concept, practitioner, reference, meta.
    return new ImmunizationConverter(codeableConceptConverterProvider.get(), practitionerConverterProvider.get(), referenceConverterProvider.get(), metaConverterProvider.get());
  }

  public static ImmunizationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<PractitionerConverter> practitionerConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    // Static entry point that builds the factory from providers; it constructs nothing until get()
    // is called.
    return new ImmunizationConverter_Factory(codeableConceptConverterProvider, practitionerConverterProvider, referenceConverterProvider, metaConverterProvider);
  }

  public static ImmunizationConverter newImmunizationConverter(
      CodeableConceptConverter codeableConceptConverter, PractitionerConverter practitionerConverter,
      ReferenceConverter referenceConverter, MetaConverter metaConverter) {
    // Takes already resolved converters and calls the constructor directly, with no provider
    // lookup.
    return new ImmunizationConverter(codeableConceptConverter, practitionerConverter, referenceConverter, metaConverter);
  }
}

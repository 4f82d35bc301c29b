/*
 * Builds ImmunizationGroupConverter instances for a Dagger graph, handing each one a
 * ModelConverter that maps CodeableConceptDTOPlain objects to CodeableConcept. get() goes through
 * provideInstance, which resolves that converter from its Provider and wraps it in a new
 * ImmunizationGroupConverter. newImmunizationGroupConverter does the same with a converter the
 * caller already has.
 */
package com.ibm.ega.immunization.models.groupcode;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupConverter_Factory implements Factory<ImmunizationGroupConverter> {
  /**
   * Resolved lazily, only when an ImmunizationGroupConverter is requested, so the plain converter
   * need not exist when this factory is built.
   */
  private final Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptPlainConverterProvider;

  public ImmunizationGroupConverter_Factory(
      Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptPlainConverterProvider) {
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public ImmunizationGroupConverter get() {
    return provideInstance(codeableConceptPlainConverterProvider);
  }

  public static ImmunizationGroupConverter provideInstance(
      Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptPlainConverterProvider) {
    // Each call yields a new converter wrapper around whatever the Provider returns.
    return new ImmunizationGroupConverter(codeableConceptPlainConverterProvider.get());
  }

  public static ImmunizationGroupConverter_Factory create(
      Provider<ModelConverter<CodeableConceptDTOPlain, CodeableConcept>> codeableConceptPlainConverterProvider) {
    return new ImmunizationGroupConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static ImmunizationGroupConverter newImmunizationGroupConverter(
      ModelConverter<CodeableConceptDTOPlain, CodeableConcept> codeableConceptPlainConverter) {
    return new ImmunizationGroupConverter(codeableConceptPlainConverter);
  }
}

/*
 * Supplies IdentifierConverter instances for Dagger from a single provider of a converter between
 * CodeableConceptDTO and CodeableConcept. The create method stores that provider. When get is
 * called, it resolves the provider through provideInstance and passes the result to the
 * IdentifierConverter constructor. newIdentifierConverter takes an already built converter
 * instead.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifierConverter_Factory implements Factory<IdentifierConverter> {
  /**
   * This field is typed against the generic ModelConverter interface for the CodeableConceptDTO to
   * CodeableConcept pair, not a concrete class. Whatever Dagger binds for that type pair is what
   * gets injected here.
   */
  private final Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider;

  public IdentifierConverter_Factory(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public IdentifierConverter get() {
    return provideInstance(codeableConceptConverterProvider);
  }

  public static IdentifierConverter provideInstance(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    return new IdentifierConverter(codeableConceptConverterProvider.get());
  }

  public static IdentifierConverter_Factory create(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    return new IdentifierConverter_Factory(codeableConceptConverterProvider);
  }

  public static IdentifierConverter newIdentifierConverter(
      ModelConverter<CodeableConceptDTO, CodeableConcept> codeableConceptConverter) {
    return new IdentifierConverter(codeableConceptConverter);
  }
}

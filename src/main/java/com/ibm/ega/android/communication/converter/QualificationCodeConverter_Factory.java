/*
 * Builds QualificationCodeConverter objects for Dagger from a single dependency: a ModelConverter
 * from CodeableConceptDTO to CodeableConcept. get() forwards to provideInstance, which asks the
 * stored provider once per build. newQualificationCodeConverter takes the converter directly.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QualificationCodeConverter_Factory implements Factory<QualificationCodeConverter> {
  /**
   * The dependency is typed by the generic interface with both model types, so any binding for
   * that exact DTO-to-item pair satisfies it.
   */
  private final Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider;

  public QualificationCodeConverter_Factory(Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public QualificationCodeConverter get() {
    return provideInstance(codeableConceptConverterProvider);
  }

  public static QualificationCodeConverter provideInstance(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    // The provider is called on every build, so two get() calls share one codeable concept
    // converter only if the provider returns the same object.
    return new QualificationCodeConverter(codeableConceptConverterProvider.get());
  }

  public static QualificationCodeConverter_Factory create(
      Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> codeableConceptConverterProvider) {
    return new QualificationCodeConverter_Factory(codeableConceptConverterProvider);
  }

  public static QualificationCodeConverter newQualificationCodeConverter(
      ModelConverter<CodeableConceptDTO, CodeableConcept> codeableConceptConverter) {
    return new QualificationCodeConverter(codeableConceptConverter);
  }
}

/*
 * Supplies GetMedicationPlanForDisplayUseCase instances to Dagger by combining a
 * composition-to-plan converter with a medication-plan use case. get() hands its two stored
 * providers to provideInstance, which resolves each one once and constructs a new use case per
 * call. create wraps the providers in a new factory, and newGetMedicationPlanForDisplayUseCase
 * constructs the use case from objects that are already resolved.
 */
package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetMedicationPlanForDisplayUseCase_Factory implements Factory<GetMedicationPlanForDisplayUseCase> {
  private final Provider<CompositionMedicationPlanConverter> converterProvider;

  private final Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider;

  public GetMedicationPlanForDisplayUseCase_Factory(
      Provider<CompositionMedicationPlanConverter> converterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    this.converterProvider = converterProvider;
    this.getMedicationPlanUseCaseProvider = getMedicationPlanUseCaseProvider;
  }

  @Override
  public GetMedicationPlanForDisplayUseCase get() {
    return provideInstance(converterProvider, getMedicationPlanUseCaseProvider);
  }

  public static GetMedicationPlanForDisplayUseCase provideInstance(
      Provider<CompositionMedicationPlanConverter> converterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    // The converter is resolved before the plan use case because Java evaluates constructor
    // arguments left to right. If a provider throws, the exception propagates out of get() and no
    // use case is built.
    return new GetMedicationPlanForDisplayUseCase(converterProvider.get(), getMedicationPlanUseCaseProvider.get());
  }

  public static GetMedicationPlanForDisplayUseCase_Factory create(
      Provider<CompositionMedicationPlanConverter> converterProvider,
      Provider<EgaGetMedicationPlanUseCase> getMedicationPlanUseCaseProvider) {
    return new GetMedicationPlanForDisplayUseCase_Factory(converterProvider, getMedicationPlanUseCaseProvider);
  }

  public static GetMedicationPlanForDisplayUseCase newGetMedicationPlanForDisplayUseCase(
      CompositionMedicationPlanConverter converter, EgaGetMedicationPlanUseCase egmpuc) {
    return new GetMedicationPlanForDisplayUseCase(converter, egmpuc);
  }
}

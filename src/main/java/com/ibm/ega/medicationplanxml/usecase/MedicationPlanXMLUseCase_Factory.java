/*
 * Assembles MedicationPlanXMLUseCase for Dagger from six providers: a plan-composition converter,
 * medication and composition interactors, a String value, an ABDA medication interactor and an
 * ABDA converter. get() forwards all six to provideInstance, which resolves them and calls the
 * seven-parameter use case constructor. The single String provider fills both the baseUrl and the
 * modulePath positions. create wraps six providers in a new factory, while
 * newMedicationPlanXMLUseCase takes seven resolved values, so only that path lets a caller pass
 * the two strings separately.
 */
package com.ibm.ega.medicationplanxml.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter;
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationPlanXMLUseCase_Factory implements Factory<MedicationPlanXMLUseCase> {
  /**
   * The providers are kept unresolved, so each get() queries them again instead of capturing
   * dependencies once when the factory is constructed.
   */
  private final Provider<MedicationPlanCompositionConverter> converterProvider;

  private final Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider;

  private final Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider;

  /**
   * This one Provider<String> backs two constructor arguments and is queried twice per get(). Both
   * arguments receive whatever that binding yields on those two consecutive calls.
   */
  private final Provider<String> baseUrlAndMedicationForMedicationPlanModulePathProvider;

  private final Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider;

  private final Provider<MedicationAbdaConverter> medicationAbdaConverterProvider;

  /**
   * The constructor takes six providers although the use case needs seven values, because the
   * String provider is reused for two of them. The two interactor providers have different generic
   * types, so swapping them here would not compile.
   */
  public MedicationPlanXMLUseCase_Factory(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> baseUrlAndMedicationForMedicationPlanModulePathProvider,
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider) {
    this.converterProvider = converterProvider;
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.compositionInteractorProvider = compositionInteractorProvider;
    this.baseUrlAndMedicationForMedicationPlanModulePathProvider = baseUrlAndMedicationForMedicationPlanModulePathProvider;
    this.abdaMedicationInteractorProvider = abdaMedicationInteractorProvider;
    this.medicationAbdaConverterProvider = medicationAbdaConverterProvider;
  }

  @Override
  public MedicationPlanXMLUseCase get() {
    return provideInstance(converterProvider, medicationInteractorProvider, compositionInteractorProvider, baseUrlAndMedicationForMedicationPlanModulePathProvider, abdaMedicationInteractorProvider, medicationAbdaConverterProvider);
  }

  public static MedicationPlanXMLUseCase provideInstance(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> baseUrlAndMedicationForMedicationPlanModulePathProvider,
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider) {
    // Arguments resolve left to right: converter, medication interactor, composition interactor,
    // the String provider twice (first for baseUrl, then for modulePath), the ABDA interactor and
    // the ABDA converter. An exception from any provider aborts construction before the later
    // providers are queried.
    return new MedicationPlanXMLUseCase(converterProvider.get(), medicationInteractorProvider.get(), compositionInteractorProvider.get(), baseUrlAndMedicationForMedicationPlanModulePathProvider.get(), baseUrlAndMedicationForMedicationPlanModulePathProvider.get(), abdaMedicationInteractorProvider.get(), medicationAbdaConverterProvider.get());
  }

  public static MedicationPlanXMLUseCase_Factory create(
      Provider<MedicationPlanCompositionConverter> converterProvider,
      Provider<Interactor<? super String, MedicationForMedicationPlan, EgaError>> medicationInteractorProvider,
      Provider<Interactor<? super String, Composition, EgaError>> compositionInteractorProvider,
      Provider<String> baseUrlAndMedicationForMedicationPlanModulePathProvider,
      Provider<EgaAbdaMedicationInteractor> abdaMedicationInteractorProvider,
      Provider<MedicationAbdaConverter> medicationAbdaConverterProvider) {
    return new MedicationPlanXMLUseCase_Factory(converterProvider, medicationInteractorProvider, compositionInteractorProvider, baseUrlAndMedicationForMedicationPlanModulePathProvider, abdaMedicationInteractorProvider, medicationAbdaConverterProvider);
  }

  public static MedicationPlanXMLUseCase newMedicationPlanXMLUseCase(
      MedicationPlanCompositionConverter converter,
      Interactor<? super String, MedicationForMedicationPlan, EgaError> medicationInteractor,
      Interactor<? super String, Composition, EgaError> compositionInteractor,
      String baseUrl,
      String modulePath,
      EgaAbdaMedicationInteractor abdaMedicationInteractor,
      MedicationAbdaConverter medicationAbdaConverter) {
    // baseUrl and modulePath are both String, so the compiler cannot tell them apart; they must
    // stay in the order the use case constructor declares them, or the values land in the wrong
    // fields silently.
    return new MedicationPlanXMLUseCase(converter, medicationInteractor, compositionInteractor, baseUrl, modulePath, abdaMedicationInteractor, medicationAbdaConverter);
  }
}

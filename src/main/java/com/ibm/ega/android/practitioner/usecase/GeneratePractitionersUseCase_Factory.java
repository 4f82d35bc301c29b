/*
 * Builds GeneratePractitionersUseCase from eight collaborators: interactors for encounters,
 * immunizations, medication items, organizations, practitioners and conditions, a use case that
 * fetches practitioners with their organizations, and a String prefix for URI references. The
 * factory only keeps the providers given to create, and nothing is resolved until get is called.
 * At that point every provider is asked once and the results go to the constructor in a fixed
 * order. newGeneratePractitionersUseCase offers the same construction for callers that already
 * hold resolved values.
 */
package com.ibm.ega.android.practitioner.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.condition.EgaConditionInteractor;
import com.ibm.ega.encounter.EgaEncounterInteractor;
import com.ibm.ega.immunization.EgaImmunizationInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeneratePractitionersUseCase_Factory implements Factory<GeneratePractitionersUseCase> {
  private final Provider<EgaEncounterInteractor> encounterInteractorProvider;

  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;

  /**
   * Medication goes through the generic Interactor type rather than a dedicated interface; its key
   * is bounded by ? super String, so an interactor keyed by String or any supertype fits, with
   * MedicationItem results and EgaError failures.
   */
  private final Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider;

  private final Provider<EgaOrganizationInteractor> organizationInteractorProvider;

  private final Provider<EgaPractitionerInteractor> practitionerInteractorProvider;

  private final Provider<EgaConditionInteractor> conditionInteractorProvider;

  private final Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider;

  /**
   * The prefix reaches the use case unchanged as its last constructor argument; this factory
   * neither checks nor alters it.
   */
  private final Provider<String> uriReferencePrefixProvider;

  public GeneratePractitionersUseCase_Factory(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaConditionInteractor> conditionInteractorProvider,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider,
      Provider<String> uriReferencePrefixProvider) {
    this.encounterInteractorProvider = encounterInteractorProvider;
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.medicationInteractorProvider = medicationInteractorProvider;
    this.organizationInteractorProvider = organizationInteractorProvider;
    this.practitionerInteractorProvider = practitionerInteractorProvider;
    this.conditionInteractorProvider = conditionInteractorProvider;
    this.getPractitionersWithOrganizationsUseCaseProvider = getPractitionersWithOrganizationsUseCaseProvider;
    this.uriReferencePrefixProvider = uriReferencePrefixProvider;
  }

  @Override
  public GeneratePractitionersUseCase get() {
    // Delegates to the static provideInstance so the instance path and the static path share one
    // construction routine.
    return provideInstance(encounterInteractorProvider, immunizationInteractorProvider, medicationInteractorProvider, organizationInteractorProvider, practitionerInteractorProvider, conditionInteractorProvider, getPractitionersWithOrganizationsUseCaseProvider, uriReferencePrefixProvider);
  }

  public static GeneratePractitionersUseCase provideInstance(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaConditionInteractor> conditionInteractorProvider,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider,
      Provider<String> uriReferencePrefixProvider) {
    // Java evaluates arguments left to right, so providers are asked in field order, encounter
    // first and prefix last; if one throws, those after it are never asked and no use case is
    // built. The argument order must match the constructor's parameter list.
    return new GeneratePractitionersUseCase(encounterInteractorProvider.get(), immunizationInteractorProvider.get(), medicationInteractorProvider.get(), organizationInteractorProvider.get(), practitionerInteractorProvider.get(), conditionInteractorProvider.get(), getPractitionersWithOrganizationsUseCaseProvider.get(), uriReferencePrefixProvider.get());
  }

  public static GeneratePractitionersUseCase_Factory create(
      Provider<EgaEncounterInteractor> encounterInteractorProvider,
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Interactor<? super String, MedicationItem, EgaError>> medicationInteractorProvider,
      Provider<EgaOrganizationInteractor> organizationInteractorProvider,
      Provider<EgaPractitionerInteractor> practitionerInteractorProvider,
      Provider<EgaConditionInteractor> conditionInteractorProvider,
      Provider<EgaGetPractitionersWithOrganizationsUseCase> getPractitionersWithOrganizationsUseCaseProvider,
      Provider<String> uriReferencePrefixProvider) {
    // Stores the providers without calling them, so the factory can exist before any of the bound
    // objects are created.
    return new GeneratePractitionersUseCase_Factory(encounterInteractorProvider, immunizationInteractorProvider, medicationInteractorProvider, organizationInteractorProvider, practitionerInteractorProvider, conditionInteractorProvider, getPractitionersWithOrganizationsUseCaseProvider, uriReferencePrefixProvider);
  }

  public static GeneratePractitionersUseCase newGeneratePractitionersUseCase(
      EgaEncounterInteractor encounterInteractor,
      EgaImmunizationInteractor immunizationInteractor,
      Interactor<? super String, MedicationItem, EgaError> medicationInteractor,
      EgaOrganizationInteractor organizationInteractor,
      EgaPractitionerInteractor practitionerInteractor,
      EgaConditionInteractor conditionInteractor,
      EgaGetPractitionersWithOrganizationsUseCase getPractitionersWithOrganizationsUseCase,
      String uriReferencePrefix) {
    // Direct construction with already resolved values, bypassing every provider; the argument
    // order is the same as in provideInstance.
    return new GeneratePractitionersUseCase(encounterInteractor, immunizationInteractor, medicationInteractor, organizationInteractor, practitionerInteractor, conditionInteractor, getPractitionersWithOrganizationsUseCase, uriReferencePrefix);
  }
}

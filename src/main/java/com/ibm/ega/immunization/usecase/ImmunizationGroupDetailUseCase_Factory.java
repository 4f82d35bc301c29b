/*
 * Builds ImmunizationGroupDetailUseCase objects for dependency injection from three providers: the
 * immunization interactor, a Listable of ImmunizationGroup with EgaError, and an EgaFilteringList
 * of ActivityDefinition keyed by ActivityDefinitionFilter. create() wraps the providers in a
 * factory, and get() hands them to the static provideInstance(). provideInstance() resolves each
 * provider once and calls the use case constructor. newImmunizationGroupDetailUseCase() skips the
 * providers for callers that already hold all three dependencies.
 */
package com.ibm.ega.immunization.usecase;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.EgaFilteringList;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.immunization.EgaImmunizationInteractor;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationGroupDetailUseCase_Factory implements Factory<ImmunizationGroupDetailUseCase> {
  /**
   * Providers are kept rather than resolved here, so every get() asks them again. Nothing checks
   * for null, so a null provider fails with a NullPointerException only once get() runs.
   */
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;

  private final Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider;

  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider;

  public ImmunizationGroupDetailUseCase_Factory(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupInteractorProvider = immunizationGroupInteractorProvider;
    this.activityDefinitionInteractorProvider = activityDefinitionInteractorProvider;
  }

  /**
   * Each call constructs a new use case. Whether its dependencies are shared across calls depends
   * only on what the providers return.
   */
  @Override
  public ImmunizationGroupDetailUseCase get() {
    return provideInstance(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  public static ImmunizationGroupDetailUseCase provideInstance(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    // Java evaluates arguments left to right, so the providers are queried in the order
    // interactor, group list, activity definitions. A provider that throws stops construction
    // before the later ones are asked.
    return new ImmunizationGroupDetailUseCase(immunizationInteractorProvider.get(), immunizationGroupInteractorProvider.get(), activityDefinitionInteractorProvider.get());
  }

  /**
   * Returns a new factory on every call and resolves nothing yet, so dependency lookup waits until
   * get().
   */
  public static ImmunizationGroupDetailUseCase_Factory create(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    return new ImmunizationGroupDetailUseCase_Factory(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  /**
   * Direct construction path with already resolved values. It passes them to the constructor in
   * the same order provideInstance() uses.
   */
  public static ImmunizationGroupDetailUseCase newImmunizationGroupDetailUseCase(
      EgaImmunizationInteractor immunizationInteractor,
      Listable<ImmunizationGroup, EgaError> immunizationGroupInteractor,
      EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> activityDefinitionInteractor) {
    return new ImmunizationGroupDetailUseCase(immunizationInteractor, immunizationGroupInteractor, activityDefinitionInteractor);
  }
}

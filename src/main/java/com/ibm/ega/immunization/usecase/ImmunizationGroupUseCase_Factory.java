/*
 * Builds ImmunizationGroupUseCase objects for dependency injection from the immunization
 * interactor, a Listable of ImmunizationGroup with EgaError, and an EgaFilteringList of
 * ActivityDefinition filtered by ActivityDefinitionFilter. The providers are captured by create()
 * or the constructor, then resolved afresh inside provideInstance() whenever get() is called.
 * newImmunizationGroupUseCase() accepts the dependencies themselves, for callers outside the
 * provider graph. The constructor parameters and their order match
 * ImmunizationGroupDetailUseCase_Factory exactly.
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

public final class ImmunizationGroupUseCase_Factory implements Factory<ImmunizationGroupUseCase> {
  /**
   * Final and assigned once in the constructor. A null provider is stored as is and fails with a
   * NullPointerException on the first get().
   */
  private final Provider<EgaImmunizationInteractor> immunizationInteractorProvider;

  private final Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider;

  private final Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider;

  public ImmunizationGroupUseCase_Factory(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    this.immunizationInteractorProvider = immunizationInteractorProvider;
    this.immunizationGroupInteractorProvider = immunizationGroupInteractorProvider;
    this.activityDefinitionInteractorProvider = activityDefinitionInteractorProvider;
  }

  /**
   * No caching: two calls yield two distinct use cases, each built from whatever the providers
   * hand out at that moment.
   */
  @Override
  public ImmunizationGroupUseCase get() {
    return provideInstance(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  public static ImmunizationGroupUseCase provideInstance(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    // Each provider's get() runs exactly once per construction, from left to right. If one throws,
    // no use case is created and later providers are not touched.
    return new ImmunizationGroupUseCase(immunizationInteractorProvider.get(), immunizationGroupInteractorProvider.get(), activityDefinitionInteractorProvider.get());
  }

  /**
   * Allocates a new factory per call and only stores the providers.
   */
  public static ImmunizationGroupUseCase_Factory create(
      Provider<EgaImmunizationInteractor> immunizationInteractorProvider,
      Provider<Listable<ImmunizationGroup, EgaError>> immunizationGroupInteractorProvider,
      Provider<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>> activityDefinitionInteractorProvider) {
    return new ImmunizationGroupUseCase_Factory(immunizationInteractorProvider, immunizationGroupInteractorProvider, activityDefinitionInteractorProvider);
  }

  public static ImmunizationGroupUseCase newImmunizationGroupUseCase(
      EgaImmunizationInteractor immunizationInteractor,
      Listable<ImmunizationGroup, EgaError> immunizationGroupInteractor,
      EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition> activityDefinitionInteractor) {
    return new ImmunizationGroupUseCase(immunizationInteractor, immunizationGroupInteractor, activityDefinitionInteractor);
  }
}

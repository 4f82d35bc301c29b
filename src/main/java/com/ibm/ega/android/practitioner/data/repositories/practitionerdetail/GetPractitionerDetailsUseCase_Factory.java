/*
 * Supplies GetPractitionerDetailsUseCase objects through Dagger's Factory interface from a single
 * Provider of PractitionerDetailRepository. The constructor and create only store the provider,
 * and it is resolved only inside provideInstance, which get calls. Each get therefore yields a new
 * use case wrapping whatever repository the provider returns at that moment.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPractitionerDetailsUseCase_Factory implements Factory<GetPractitionerDetailsUseCase> {
  private final Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider;

  public GetPractitionerDetailsUseCase_Factory(
      Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
    this.practitionerDetailRepositoryProvider = practitionerDetailRepositoryProvider;
  }

  @Override
  public GetPractitionerDetailsUseCase get() {
    return provideInstance(practitionerDetailRepositoryProvider);
  }

  public static GetPractitionerDetailsUseCase provideInstance(
      Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
    return new GetPractitionerDetailsUseCase(practitionerDetailRepositoryProvider.get());
  }

  public static GetPractitionerDetailsUseCase_Factory create(
      Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider) {
    return new GetPractitionerDetailsUseCase_Factory(practitionerDetailRepositoryProvider);
  }

  /**
   * Takes a repository already in hand and skips the provider, for direct construction outside the
   * Provider chain.
   */
  public static GetPractitionerDetailsUseCase newGetPractitionerDetailsUseCase(
      PractitionerDetailRepository practitionerDetailRepository) {
    return new GetPractitionerDetailsUseCase(practitionerDetailRepository);
  }
}

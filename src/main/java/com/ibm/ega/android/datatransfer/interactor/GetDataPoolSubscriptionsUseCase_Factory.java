/*
 * Supplies GetDataPoolSubscriptionsUseCase objects for dependency injection. Unlike the
 * repository-backed factories beside it, this use case is built on an
 * EgaDataPoolSubscriptionInteractor, so the injection graph must bind that type for get() to work.
 * get() delegates to provideInstance, and create() and newGetDataPoolSubscriptionsUseCase build
 * the factory or the use case directly.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetDataPoolSubscriptionsUseCase_Factory implements Factory<GetDataPoolSubscriptionsUseCase> {
  private final Provider<EgaDataPoolSubscriptionInteractor> dataPoolSubscriptionInteractorProvider;

  public GetDataPoolSubscriptionsUseCase_Factory(
      Provider<EgaDataPoolSubscriptionInteractor> dataPoolSubscriptionInteractorProvider) {
    this.dataPoolSubscriptionInteractorProvider = dataPoolSubscriptionInteractorProvider;
  }

  @Override
  public GetDataPoolSubscriptionsUseCase get() {
    return provideInstance(dataPoolSubscriptionInteractorProvider);
  }

  public static GetDataPoolSubscriptionsUseCase provideInstance(
      Provider<EgaDataPoolSubscriptionInteractor> dataPoolSubscriptionInteractorProvider) {
    // The interactor provider is queried on each call, so repeated get() calls build separate use
    // cases that may or may not share one interactor.
    return new GetDataPoolSubscriptionsUseCase(dataPoolSubscriptionInteractorProvider.get());
  }

  public static GetDataPoolSubscriptionsUseCase_Factory create(
      Provider<EgaDataPoolSubscriptionInteractor> dataPoolSubscriptionInteractorProvider) {
    return new GetDataPoolSubscriptionsUseCase_Factory(dataPoolSubscriptionInteractorProvider);
  }

  public static GetDataPoolSubscriptionsUseCase newGetDataPoolSubscriptionsUseCase(
      EgaDataPoolSubscriptionInteractor dataPoolSubscriptionInteractor) {
    return new GetDataPoolSubscriptionsUseCase(dataPoolSubscriptionInteractor);
  }
}

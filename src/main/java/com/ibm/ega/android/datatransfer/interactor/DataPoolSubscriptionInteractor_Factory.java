/*
 * Supplies DataPoolSubscriptionInteractor objects for dependency injection, each built around a
 * DataPoolSubscriptionRepository pulled from the held provider. get() delegates to the static
 * provideInstance, create() wraps a provider in a new factory, and
 * newDataPoolSubscriptionInteractor skips providers when the repository is already at hand.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataPoolSubscriptionInteractor_Factory implements Factory<DataPoolSubscriptionInteractor> {
  private final Provider<DataPoolSubscriptionRepository> repositoryProvider;

  public DataPoolSubscriptionInteractor_Factory(
      Provider<DataPoolSubscriptionRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataPoolSubscriptionInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static DataPoolSubscriptionInteractor provideInstance(
      Provider<DataPoolSubscriptionRepository> repositoryProvider) {
    // The provider's get() runs once per interactor built, so whether interactors share one
    // repository depends on that provider, not on this factory.
    return new DataPoolSubscriptionInteractor(repositoryProvider.get());
  }

  public static DataPoolSubscriptionInteractor_Factory create(
      Provider<DataPoolSubscriptionRepository> repositoryProvider) {
    return new DataPoolSubscriptionInteractor_Factory(repositoryProvider);
  }

  public static DataPoolSubscriptionInteractor newDataPoolSubscriptionInteractor(
      DataPoolSubscriptionRepository repository) {
    return new DataPoolSubscriptionInteractor(repository);
  }
}

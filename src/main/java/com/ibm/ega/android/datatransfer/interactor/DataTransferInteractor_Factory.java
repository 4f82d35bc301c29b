/*
 * Supplies DataTransferInteractor objects for dependency injection. get() calls provideInstance,
 * which asks the DataTransferRepository provider for a repository and hands it to a new
 * interactor, while create() and newDataTransferInteractor offer the same construction from a
 * provider or from a ready repository.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataTransferInteractor_Factory implements Factory<DataTransferInteractor> {
  private final Provider<DataTransferRepository> repositoryProvider;

  public DataTransferInteractor_Factory(Provider<DataTransferRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DataTransferInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static DataTransferInteractor provideInstance(
      Provider<DataTransferRepository> repositoryProvider) {
    // A new interactor results on every call, because this factory keeps no instance.
    return new DataTransferInteractor(repositoryProvider.get());
  }

  public static DataTransferInteractor_Factory create(
      Provider<DataTransferRepository> repositoryProvider) {
    return new DataTransferInteractor_Factory(repositoryProvider);
  }

  public static DataTransferInteractor newDataTransferInteractor(
      DataTransferRepository repository) {
    return new DataTransferInteractor(repository);
  }
}

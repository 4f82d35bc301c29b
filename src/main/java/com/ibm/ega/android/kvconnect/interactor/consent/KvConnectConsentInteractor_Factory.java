/*
 * Supplies KvConnectConsentInteractor objects to Dagger, each built from one KVConnectRepository
 * taken from a Provider. Dagger calls create once to wrap the repository provider, then calls get
 * whenever it needs an interactor. newKvConnectConsentInteractor builds one directly from a
 * repository the caller already holds.
 */
package com.ibm.ega.android.kvconnect.interactor.consent;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectConsentInteractor_Factory implements Factory<KvConnectConsentInteractor> {
  private final Provider<KVConnectRepository> repositoryProvider;

  public KvConnectConsentInteractor_Factory(Provider<KVConnectRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public KvConnectConsentInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static KvConnectConsentInteractor provideInstance(
      Provider<KVConnectRepository> repositoryProvider) {
    // The repository is fetched here, when an interactor is built, not when the factory is
    // created, so each get uses whatever the provider returns at that moment.
    return new KvConnectConsentInteractor(repositoryProvider.get());
  }

  public static KvConnectConsentInteractor_Factory create(
      Provider<KVConnectRepository> repositoryProvider) {
    return new KvConnectConsentInteractor_Factory(repositoryProvider);
  }

  public static KvConnectConsentInteractor newKvConnectConsentInteractor(
      KVConnectRepository repository) {
    return new KvConnectConsentInteractor(repository);
  }
}

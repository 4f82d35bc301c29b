/*
 * Builds InboxInteractorImpl directly through its constructor, using an InboxRepository from
 * repositoryProvider; no module method is involved and no instance is kept, so each get() makes a
 * new interactor.
 */
package com.ibm.ega.android.inbox.interactor;

import com.ibm.ega.android.inbox.data.repository.inbox.InboxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxInteractorImpl_Factory implements Factory<InboxInteractorImpl> {
  private final Provider<InboxRepository> repositoryProvider;

  public InboxInteractorImpl_Factory(Provider<InboxRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public InboxInteractorImpl get() {
    return provideInstance(repositoryProvider);
  }

  public static InboxInteractorImpl provideInstance(Provider<InboxRepository> repositoryProvider) {
    // The repository provider is queried once for each interactor built.
    return new InboxInteractorImpl(repositoryProvider.get());
  }

  public static InboxInteractorImpl_Factory create(Provider<InboxRepository> repositoryProvider) {
    return new InboxInteractorImpl_Factory(repositoryProvider);
  }

  /**
   * Takes an already resolved repository and skips the provider entirely.
   */
  public static InboxInteractorImpl newInboxInteractorImpl(InboxRepository repository) {
    return new InboxInteractorImpl(repository);
  }
}

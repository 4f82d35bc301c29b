/*
 * Builds KvConnectInteractorImpl objects for Dagger from four dependencies: a KVConnectRepository,
 * an EgaInboxInteractor, a SessionInteractor and an EgaUserProfileInteractor. create wraps the
 * four Providers in a factory. Each later get call hands them to provideInstance, which resolves
 * every provider and calls the constructor with the results. newKvConnectInteractorImpl skips the
 * providers and takes finished objects from callers that already hold them.
 */
package com.ibm.ega.android.kvconnect.interactor.kvconnect;

import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.android.profile.EgaUserProfileInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectInteractorImpl_Factory implements Factory<KvConnectInteractorImpl> {
  private final Provider<KVConnectRepository> repositoryProvider;

  private final Provider<EgaInboxInteractor> inboxInteractorProvider;

  private final Provider<SessionInteractor> sessionProvider;

  private final Provider<EgaUserProfileInteractor> userProfileInteractorProvider;

  /**
   * Stores the providers as given without resolving or checking them, so a null provider only
   * fails, with a NullPointerException, when get is first called.
   */
  public KvConnectInteractorImpl_Factory(
      Provider<KVConnectRepository> repositoryProvider,
      Provider<EgaInboxInteractor> inboxInteractorProvider,
      Provider<SessionInteractor> sessionProvider,
      Provider<EgaUserProfileInteractor> userProfileInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.inboxInteractorProvider = inboxInteractorProvider;
    this.sessionProvider = sessionProvider;
    this.userProfileInteractorProvider = userProfileInteractorProvider;
  }

  @Override
  public KvConnectInteractorImpl get() {
    return provideInstance(
        repositoryProvider, inboxInteractorProvider, sessionProvider, userProfileInteractorProvider);
  }

  public static KvConnectInteractorImpl provideInstance(
      Provider<KVConnectRepository> repositoryProvider,
      Provider<EgaInboxInteractor> inboxInteractorProvider,
      Provider<SessionInteractor> sessionProvider,
      Provider<EgaUserProfileInteractor> userProfileInteractorProvider) {
    // Arguments reach the constructor by position: repository, inbox, session, user profile. They
    // are resolved left to right, so a provider that throws stops the later ones from being asked
    // and no interactor is built.
    return new KvConnectInteractorImpl(
        repositoryProvider.get(),
        inboxInteractorProvider.get(),
        sessionProvider.get(),
        userProfileInteractorProvider.get());
  }

  public static KvConnectInteractorImpl_Factory create(
      Provider<KVConnectRepository> repositoryProvider,
      Provider<EgaInboxInteractor> inboxInteractorProvider,
      Provider<SessionInteractor> sessionProvider,
      Provider<EgaUserProfileInteractor> userProfileInteractorProvider) {
    return new KvConnectInteractorImpl_Factory(
        repositoryProvider,
        inboxInteractorProvider,
        sessionProvider,
        userProfileInteractorProvider);
  }

  /**
   * Does no Provider lookup and passes the given objects straight to the constructor, in the same
   * order provideInstance uses.
   */
  public static KvConnectInteractorImpl newKvConnectInteractorImpl(
      KVConnectRepository repository,
      EgaInboxInteractor inboxInteractor,
      SessionInteractor session,
      EgaUserProfileInteractor userProfileInteractor) {
    return new KvConnectInteractorImpl(repository, inboxInteractor, session, userProfileInteractor);
  }
}

/*
 * Turns an InboxProvider into an EgaInboxInteractor by calling the module's provideInboxInteractor
 * with the value from the held provider. The InboxProvider is fetched at each get(), not at
 * construction, so the provider's own work happens only when an interactor is requested.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideInboxInteractorFactory implements Factory<EgaInboxInteractor> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Source of the InboxProvider; its get() runs once per call to this factory's get().
   */
  private final Provider<InboxProvider> inboxProvider;

  public KvConnectModule_ProviderModule_ProvideInboxInteractorFactory(
      KvConnectModule.ProviderModule module, Provider<InboxProvider> inboxProvider) {
    this.module = module;
    this.inboxProvider = inboxProvider;
  }

  @Override
  public EgaInboxInteractor get() {
    return provideInstance(module, inboxProvider);
  }

  public static EgaInboxInteractor provideInstance(KvConnectModule.ProviderModule module,
      Provider<InboxProvider> inboxProvider) {
    return proxyProvideInboxInteractor(module, inboxProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideInboxInteractorFactory create(
      KvConnectModule.ProviderModule module, Provider<InboxProvider> inboxProvider) {
    return new KvConnectModule_ProviderModule_ProvideInboxInteractorFactory(module, inboxProvider);
  }

  /**
   * Callers that already hold an InboxProvider can call this directly. It throws
   * NullPointerException if the module yields null.
   */
  public static EgaInboxInteractor proxyProvideInboxInteractor(KvConnectModule.ProviderModule instance,
      InboxProvider inboxProvider) {
    return Preconditions.checkNotNull(
        instance.provideInboxInteractor(inboxProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

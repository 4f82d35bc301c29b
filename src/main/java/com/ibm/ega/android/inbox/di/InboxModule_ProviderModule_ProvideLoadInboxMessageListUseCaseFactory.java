/*
 * Supplies an EgaLoadInboxMessageListUseCase from an EgaInboxInteractor through the module's
 * provideLoadInboxMessageListUseCase. Calls flow from get() to provideInstance, which asks the
 * interactor provider, and on to proxyProvideLoadInboxMessageListUseCase, which invokes the
 * module. No instance is kept here, so any scoping comes from whatever wraps this factory.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxMessageListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory implements Factory<EgaLoadInboxMessageListUseCase> {
  private final InboxModule.ProviderModule module;

  private final Provider<EgaInboxInteractor> inboxInteractorProvider;

  public InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    this.module = module;
    this.inboxInteractorProvider = inboxInteractorProvider;
  }

  @Override
  public EgaLoadInboxMessageListUseCase get() {
    return provideInstance(module, inboxInteractorProvider);
  }

  public static EgaLoadInboxMessageListUseCase provideInstance(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    // Each call asks inboxInteractorProvider anew; whether that yields a shared interactor depends
    // on how that provider is scoped.
    return proxyProvideLoadInboxMessageListUseCase(module, inboxInteractorProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory create(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    return new InboxModule_ProviderModule_ProvideLoadInboxMessageListUseCaseFactory(module, inboxInteractorProvider);
  }

  public static EgaLoadInboxMessageListUseCase proxyProvideLoadInboxMessageListUseCase(InboxModule.ProviderModule instance, EgaInboxInteractor inboxInteractor) {
    // The module's result must not be null; otherwise checkNotNull throws a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(instance.provideLoadInboxMessageListUseCase(inboxInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

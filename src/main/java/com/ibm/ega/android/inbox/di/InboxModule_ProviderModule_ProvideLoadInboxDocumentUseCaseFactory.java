/*
 * Supplies an EgaLoadInboxDocumentUseCase by resolving an EgaInboxInteractor and passing it to the
 * module's provideLoadInboxDocumentUseCase. get() routes through provideInstance, which fetches
 * the interactor, and then through proxyProvideLoadInboxDocumentUseCase, which calls the module
 * and checks the result. The factory caches nothing, so each get() builds a use case again unless
 * a caching provider wraps it.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.EgaInboxInteractor;
import com.ibm.ega.android.inbox.usecase.EgaLoadInboxDocumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory implements Factory<EgaLoadInboxDocumentUseCase> {
  private final InboxModule.ProviderModule module;

  private final Provider<EgaInboxInteractor> inboxInteractorProvider;

  public InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    this.module = module;
    this.inboxInteractorProvider = inboxInteractorProvider;
  }

  @Override
  public EgaLoadInboxDocumentUseCase get() {
    return provideInstance(module, inboxInteractorProvider);
  }

  public static EgaLoadInboxDocumentUseCase provideInstance(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    // The interactor is resolved before the module method runs, so if its provider throws, the
    // module is never called.
    return proxyProvideLoadInboxDocumentUseCase(module, inboxInteractorProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory create(InboxModule.ProviderModule module, Provider<EgaInboxInteractor> inboxInteractorProvider) {
    return new InboxModule_ProviderModule_ProvideLoadInboxDocumentUseCaseFactory(module, inboxInteractorProvider);
  }

  public static EgaLoadInboxDocumentUseCase proxyProvideLoadInboxDocumentUseCase(InboxModule.ProviderModule instance, EgaInboxInteractor inboxInteractor) {
    // A null use case from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoadInboxDocumentUseCase(inboxInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies InboxRepository objects to Dagger from three inputs: a String-keyed cache of
 * InboxMessage values, a message network source and a document network source. create() stores the
 * three providers, and get() delegates to provideInstance(). That method resolves each provider
 * once per call and passes the results to a new repository. newInboxRepository() does the same
 * from objects that are already built. Nothing is cached here, so sharing one repository needs an
 * outer wrapper, such as the DoubleCheck the component applies.
 */
package com.ibm.ega.android.inbox.data.repository.inbox;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.inbox.models.item.InboxMessage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InboxRepository_Factory implements Factory<InboxRepository> {
  /**
   * Because of the wildcard, any cache whose key type is String or a supertype of it, such as
   * Cache<Object, InboxMessage>, can be injected.
   */
  private final Provider<Cache<? super String, InboxMessage>> cacheProvider;

  private final Provider<InboxNetworkDataSource> messageNetworkSourceProvider;

  private final Provider<InboxDocumentNetworkDataSource> documentNetworkSourceProvider;

  public InboxRepository_Factory(Provider<Cache<? super String, InboxMessage>> cacheProvider,
      Provider<InboxNetworkDataSource> messageNetworkSourceProvider,
      Provider<InboxDocumentNetworkDataSource> documentNetworkSourceProvider) {
    this.cacheProvider = cacheProvider;
    this.messageNetworkSourceProvider = messageNetworkSourceProvider;
    this.documentNetworkSourceProvider = documentNetworkSourceProvider;
  }

  @Override
  public InboxRepository get() {
    return provideInstance(cacheProvider, messageNetworkSourceProvider, documentNetworkSourceProvider);
  }

  public static InboxRepository provideInstance(
      Provider<Cache<? super String, InboxMessage>> cacheProvider,
      Provider<InboxNetworkDataSource> messageNetworkSourceProvider,
      Provider<InboxDocumentNetworkDataSource> documentNetworkSourceProvider) {
    // Providers are resolved in argument order: cache first, then messages, then documents.
    return new InboxRepository(cacheProvider.get(), messageNetworkSourceProvider.get(),
        documentNetworkSourceProvider.get());
  }

  public static InboxRepository_Factory create(
      Provider<Cache<? super String, InboxMessage>> cacheProvider,
      Provider<InboxNetworkDataSource> messageNetworkSourceProvider,
      Provider<InboxDocumentNetworkDataSource> documentNetworkSourceProvider) {
    return new InboxRepository_Factory(cacheProvider, messageNetworkSourceProvider, documentNetworkSourceProvider);
  }

  public static InboxRepository newInboxRepository(Cache<? super String, InboxMessage> cache,
      InboxNetworkDataSource messageNetworkSource,
      InboxDocumentNetworkDataSource documentNetworkSource) {
    return new InboxRepository(cache, messageNetworkSource, documentNetworkSource);
  }
}

/*
 * Supplies the inbox message cache, keyed by String or a supertype and holding InboxMessage
 * values, by calling the module's provideInboxCache() on every get(). The result is null-checked
 * but not cached here. The component's DoubleCheck wrapper is what makes one cache shared.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.inbox.models.item.InboxMessage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxModule_ProvideInboxCacheFactory implements Factory<Cache<? super String, InboxMessage>> {
  private final InboxModule module;

  public InboxModule_ProvideInboxCacheFactory(InboxModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, InboxMessage> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, InboxMessage> provideInstance(InboxModule module) {
    return proxyProvideInboxCache(module);
  }

  public static InboxModule_ProvideInboxCacheFactory create(InboxModule module) {
    return new InboxModule_ProvideInboxCacheFactory(module);
  }

  public static Cache<? super String, InboxMessage> proxyProvideInboxCache(InboxModule instance) {
    // Null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideInboxCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

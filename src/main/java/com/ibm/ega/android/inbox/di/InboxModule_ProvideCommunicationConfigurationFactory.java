/*
 * Supplies a CommunicationProvider.Configuration by calling the module's no-argument
 * provideCommunicationConfiguration() on each get(). get() and provideInstance() both route
 * through the proxy method, and nothing is cached.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InboxModule_ProvideCommunicationConfigurationFactory  implements Factory<CommunicationProvider.Configuration> {
  private final InboxModule module;

  public InboxModule_ProvideCommunicationConfigurationFactory(InboxModule module) {
    this.module = module;
  }

  @Override
  public CommunicationProvider.Configuration get() {
    return provideInstance(module);
  }

  public static CommunicationProvider.Configuration provideInstance(InboxModule module) {
    return proxyProvideCommunicationConfiguration(module);
  }

  public static InboxModule_ProvideCommunicationConfigurationFactory create(InboxModule module) {
    return new InboxModule_ProvideCommunicationConfigurationFactory(module);
  }

  public static CommunicationProvider.Configuration proxyProvideCommunicationConfiguration(InboxModule instance) {
    // A null return from the module fails fast with a NullPointerException carrying this message
    // instead of reaching an injection site.
    return Preconditions.checkNotNull(instance.provideCommunicationConfiguration(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the CommunicationProvider by resolving the inbox configuration and passing it to the
 * module's provideCommunicationProvider(). create() only captures the module and the configuration
 * provider. Each get() repeats the resolution, with no caching at this level.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final InboxModule module;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProvideCommunicationProviderFactory(InboxModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(InboxModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    // The configuration is resolved before the module is invoked. In the component, that provider
    // always returns the same object supplied to the builder.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static InboxModule_ProvideCommunicationProviderFactory create(InboxModule module,
      Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(InboxModule instance,
      InboxProvider.Configuration configuration) {
    // Null from the module becomes a NullPointerException with this message. The component wraps
    // this factory in DoubleCheck, so this runs once per component.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

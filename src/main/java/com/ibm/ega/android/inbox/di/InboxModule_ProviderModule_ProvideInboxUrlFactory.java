/*
 * Supplies the inbox URL string by resolving an InboxProvider.Configuration and passing it to the
 * module's provideInboxUrl; nothing is cached here, so every get() resolves the configuration and
 * calls the module method afresh.
 */
package com.ibm.ega.android.inbox.di;

import com.ibm.ega.android.inbox.InboxProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InboxModule_ProviderModule_ProvideInboxUrlFactory implements Factory<String> {
  private final InboxModule.ProviderModule module;

  private final Provider<InboxProvider.Configuration> configurationProvider;

  public InboxModule_ProviderModule_ProvideInboxUrlFactory(InboxModule.ProviderModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(InboxModule.ProviderModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    // The configuration is fetched on every call, so whether the same configuration object arrives
    // each time depends on how configurationProvider is scoped.
    return proxyProvideInboxUrl(module, configurationProvider.get());
  }

  public static InboxModule_ProviderModule_ProvideInboxUrlFactory create(InboxModule.ProviderModule module, Provider<InboxProvider.Configuration> configurationProvider) {
    return new InboxModule_ProviderModule_ProvideInboxUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideInboxUrl(InboxModule.ProviderModule instance, InboxProvider.Configuration configuration) {
    // If the module returns null for the URL, checkNotNull throws a NullPointerException with this
    // message instead of letting null into the graph.
    return Preconditions.checkNotNull(instance.provideInboxUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Creates the LocalUser binding by resolving the communication configuration and handing it to the
 * module's provideLocalUser. The static provideInstance and proxyProvideLocalUser let callers get
 * a LocalUser with or without a factory object, and no result is cached between calls.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideLocalUserFactory implements Factory<LocalUser> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Asked for a configuration on each get, so a new LocalUser is built from whatever configuration
   * it returns at that moment.
   */
  private final Provider<CommunicationProvider.Configuration> configurationProvider;

  public CommunicationModule_ProviderModule_ProvideLocalUserFactory(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public LocalUser get() {
    return provideInstance(module, configurationProvider);
  }

  public static LocalUser provideInstance(CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return proxyProvideLocalUser(module, configurationProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideLocalUserFactory create(
      CommunicationModule.ProviderModule module,
      Provider<CommunicationProvider.Configuration> configurationProvider) {
    return new CommunicationModule_ProviderModule_ProvideLocalUserFactory(module, configurationProvider);
  }

  public static LocalUser proxyProvideLocalUser(CommunicationModule.ProviderModule instance,
      CommunicationProvider.Configuration configuration) {
    // A null LocalUser from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLocalUser(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a CoreDataConverter by passing a CommunicationProvider to
 * UserProfileModule.ProviderModule.provideCoreDataConverter. Each get call resolves the provider,
 * calls the module and rejects a null result, with nothing cached in the factory.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.model.converter.CoreDataConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory implements Factory<CoreDataConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Stored as a Provider, so the communication object is obtained only when a converter is
   * requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public CoreDataConverter get() {
    return provideInstance(module, communicationProvider);
  }

  public static CoreDataConverter provideInstance(UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The provider is resolved on every call, and the module receives the resolved
    // CommunicationProvider rather than the Provider wrapper.
    return proxyProvideCoreDataConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideCoreDataConverterFactory(module, communicationProvider);
  }

  public static CoreDataConverter proxyProvideCoreDataConverter(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCoreDataConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

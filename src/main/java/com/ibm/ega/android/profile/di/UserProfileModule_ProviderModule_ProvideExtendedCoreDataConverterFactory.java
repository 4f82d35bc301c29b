/*
 * Supplies an ExtendedCoreDataConverter by passing a CommunicationProvider to
 * UserProfileModule.ProviderModule.provideExtendedCoreDataConverter. The structure mirrors the
 * CoreDataConverter factory: each get call resolves the provider, calls the module, and rejects a
 * null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory implements Factory<ExtendedCoreDataConverter> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Resolved lazily, so the communication object is obtained only when a converter is requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ExtendedCoreDataConverter get() {
    return provideInstance(module, communicationProvider);
  }

  public static ExtendedCoreDataConverter provideInstance(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is fetched anew on every call; if that lookup throws, the module
    // is never called.
    return proxyProvideExtendedCoreDataConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory create(
      UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideExtendedCoreDataConverterFactory(module, communicationProvider);
  }

  public static ExtendedCoreDataConverter proxyProvideExtendedCoreDataConverter(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get never yields null.
    return Preconditions.checkNotNull(instance.provideExtendedCoreDataConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

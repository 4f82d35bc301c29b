/*
 * Builds a UserProfileNetworkDataSource for Dagger by calling the provideUserProfileNetwork method
 * of a UserProfileModule.ProviderModule instance. The factory holds that module together with five
 * providers. get() hands them to provideInstance, which resolves each provider and passes the
 * concrete values to proxyProvideUserProfileNetwork, where the module method runs and its result
 * is checked for null. Nothing is cached, so every get() call asks all five providers again and
 * runs the module method again.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileNetworkDataSource;
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter;
import com.ibm.ega.android.profile.model.converter.UserProfileConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory implements Factory<UserProfileNetworkDataSource> {
  /**
   * Module instance that does the actual construction; the static helpers receive it on every
   * get() call.
   */
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the string passed to the module method as profileUrl.
   */
  private final Provider<String> profileUrlProvider;

  private final Provider<UserProfileConverter> userProfileConverterProvider;

  private final Provider<ConsentConverter> consentConverterProvider;

  private final Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider;

  public UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory(
      UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> profileUrlProvider, Provider<UserProfileConverter> userProfileConverterProvider, Provider<ConsentConverter> consentConverterProvider, Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {  
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.profileUrlProvider = profileUrlProvider;
    this.userProfileConverterProvider = userProfileConverterProvider;
    this.consentConverterProvider = consentConverterProvider;
    this.extendedCoreDataConverterProvider = extendedCoreDataConverterProvider;
  }

  /**
   * Resolves a fresh set of dependencies on each call through provideInstance; this factory stores
   * no result.
   */
  @Override 
  public UserProfileNetworkDataSource get() {  
    return provideInstance(module, communicationProvider, profileUrlProvider, userProfileConverterProvider, consentConverterProvider, extendedCoreDataConverterProvider);
  }

  public static UserProfileNetworkDataSource provideInstance(
      UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> profileUrlProvider, Provider<UserProfileConverter> userProfileConverterProvider, Provider<ConsentConverter> consentConverterProvider, Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {  
    // Java evaluates arguments left to right, so the providers are queried in the listed order,
    // communication provider first, before the module method runs. An exception from any provider
    // aborts the call before construction starts.
    return proxyProvideUserProfileNetwork(module, communicationProvider.get(), profileUrlProvider.get(), userProfileConverterProvider.get(), consentConverterProvider.get(), extendedCoreDataConverterProvider.get());
  }

  /**
   * Entry point used when wiring a component; it only stores the module and the providers and
   * queries none of them, so no dependency is created until get().
   */
  public static UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory create(
      UserProfileModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<String> profileUrlProvider, Provider<UserProfileConverter> userProfileConverterProvider, Provider<ConsentConverter> consentConverterProvider, Provider<ExtendedCoreDataConverter> extendedCoreDataConverterProvider) {  
    return new UserProfileModule_ProviderModule_ProvideUserProfileNetworkFactory(module, communicationProvider, profileUrlProvider, userProfileConverterProvider, consentConverterProvider, extendedCoreDataConverterProvider);
  }

  /**
   * Lets a caller that already holds concrete dependencies invoke the module method directly, with
   * no provider lookups.
   */
  public static UserProfileNetworkDataSource proxyProvideUserProfileNetwork(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider, String profileUrl, UserProfileConverter userProfileConverter, ConsentConverter consentConverter, ExtendedCoreDataConverter extendedCoreDataConverter) {  
    // A null result from the module method becomes a NullPointerException carrying this message
    // rather than being returned to the injection site.
    return Preconditions.checkNotNull(instance.provideUserProfileNetwork(communicationProvider, profileUrl, userProfileConverter, consentConverter, extendedCoreDataConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a TermsNetworkDataSource by resolving five dependencies and passing them to the
 * module's provideTermsNetworkDataSource: a CommunicationProvider, two URL Strings, a
 * ProfileProvider.Configuration and a TermConverter. get() calls provideInstance, which calls each
 * provider once, in declaration order. It then hands the values to
 * proxyProvideTermsNetworkDataSource, which calls the module and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.model.converter.TermConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory implements Factory<TermsNetworkDataSource> {
  private final UserProfileModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Both URL providers have the same type, Provider<String>, so only their position tells them
   * apart. Swapping staticContentUrlProvider and staticWebContentUrlProvider in the constructor or
   * in create would still compile but would pass each URL into the other's slot.
   */
  private final Provider<String> staticContentUrlProvider;

  private final Provider<String> staticWebContentUrlProvider;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  /**
   * Resolved on each get(), so the converter's binding decides whether data sources share one
   * TermConverter.
   */
  private final Provider<TermConverter> termConverterProvider;

  public UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> staticContentUrlProvider,
      Provider<String> staticWebContentUrlProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> termConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.staticContentUrlProvider = staticContentUrlProvider;
    this.staticWebContentUrlProvider = staticWebContentUrlProvider;
    this.configurationProvider = configurationProvider;
    this.termConverterProvider = termConverterProvider;
  }

  @Override
  public TermsNetworkDataSource get() {
    return provideInstance(module, communicationProvider, staticContentUrlProvider, staticWebContentUrlProvider, configurationProvider, termConverterProvider);
  }

  public static TermsNetworkDataSource provideInstance(UserProfileModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> staticContentUrlProvider, Provider<String> staticWebContentUrlProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> termConverterProvider) {
    // Java evaluates the arguments left to right: CommunicationProvider, static content URL,
    // static web content URL, configuration, then converter. If an earlier provider throws, the
    // later ones are not reached. Each get() resolves all five again and stores nothing.
    return proxyProvideTermsNetworkDataSource(module, communicationProvider.get(), staticContentUrlProvider.get(), staticWebContentUrlProvider.get(), configurationProvider.get(), termConverterProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> staticContentUrlProvider,
      Provider<String> staticWebContentUrlProvider,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<TermConverter> termConverterProvider) {
    // The argument order must match the constructor exactly, because the two Provider<String>
    // parameters cannot be told apart by type.
    return new UserProfileModule_ProviderModule_ProvideTermsNetworkDataSourceFactory(module, communicationProvider, staticContentUrlProvider, staticWebContentUrlProvider, configurationProvider, termConverterProvider);
  }

  public static TermsNetworkDataSource proxyProvideTermsNetworkDataSource(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String staticContentUrl, String staticWebContentUrl, ProfileProvider.Configuration configuration,
      TermConverter termConverter) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTermsNetworkDataSource(communicationProvider, staticContentUrl, staticWebContentUrl, configuration, termConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

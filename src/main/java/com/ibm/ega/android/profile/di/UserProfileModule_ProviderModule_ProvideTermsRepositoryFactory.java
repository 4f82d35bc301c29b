/*
 * Supplies a TermsRepository built by the module's provideTermsRepository from a
 * TermsNetworkDataSource and a ProfilePreferencesDataSource. get() calls provideInstance, which
 * resolves both providers and passes them to proxyProvideTermsRepository. That method calls the
 * module and rejects a null repository.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsNetworkDataSource;
import com.ibm.ega.android.profile.data.repositories.terms.TermsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory implements Factory<TermsRepository> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Resolving this provider can in turn build the network data source with its URLs, configuration
   * and converter.
   */
  private final Provider<TermsNetworkDataSource> networkProvider;

  /**
   * Resolved after the network provider on each get().
   */
  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  public UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory(
      UserProfileModule.ProviderModule module, 
      Provider<TermsNetworkDataSource> networkProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    this.module = module;
    this.networkProvider = networkProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
  }

  @Override
  public TermsRepository get() {
    return provideInstance(module, networkProvider, profilePreferencesDataSourceProvider);
  }

  public static TermsRepository provideInstance(UserProfileModule.ProviderModule module,
      Provider<TermsNetworkDataSource> networkProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    // Arguments are evaluated left to right, so the network data source is resolved before the
    // preferences data source. If resolving the network source throws, the preferences provider is
    // not called. Each get() queries both providers again; whether a fresh network source results
    // depends on how that provider is bound.
    return proxyProvideTermsRepository(module, networkProvider.get(), profilePreferencesDataSourceProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<TermsNetworkDataSource> networkProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    // The two providers have different types, so their order here is checked by the compiler.
    return new UserProfileModule_ProviderModule_ProvideTermsRepositoryFactory(module, networkProvider, profilePreferencesDataSourceProvider);
  }

  public static TermsRepository proxyProvideTermsRepository(UserProfileModule.ProviderModule instance,
      TermsNetworkDataSource network, ProfilePreferencesDataSource profilePreferencesDataSource) {
    // A null repository from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTermsRepository(network, profilePreferencesDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

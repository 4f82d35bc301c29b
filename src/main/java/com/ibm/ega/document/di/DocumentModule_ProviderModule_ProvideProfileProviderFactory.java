/*
 * Supplies a ProfileProvider built by DocumentModule.ProviderModule.provideProfileProvider from a
 * DocumentProvider.Configuration. get forwards to provideInstance, which resolves the
 * configuration once per call and passes it to proxyProvideProfileProvider, where the module runs
 * and a null result raises NullPointerException. The output type is the one the KvConnect wrapper
 * interactor factory in this package takes as profileProvider.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideProfileProviderFactory
    implements Factory<ProfileProvider> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvideProfileProviderFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public ProfileProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static ProfileProvider provideInstance(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return proxyProvideProfileProvider(module, configurationProvider.get());
  }

  /**
   * Equivalent to the public constructor; both arguments are stored without checks.
   */
  public static DocumentModule_ProviderModule_ProvideProfileProviderFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvideProfileProviderFactory(
        module, configurationProvider);
  }

  public static ProfileProvider proxyProvideProfileProvider(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.provideProfileProvider(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

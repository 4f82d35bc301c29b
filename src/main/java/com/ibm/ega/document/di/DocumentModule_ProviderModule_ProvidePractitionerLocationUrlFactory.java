/*
 * Supplies a String derived by DocumentModule.ProviderModule.providePractitionerLocationUrl from a
 * DocumentProvider.Configuration. get resolves the configuration through provideInstance and hands
 * it to proxyProvidePractitionerLocationUrl, which calls the module and refuses a null result.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.document.DocumentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Because it implements Factory<String>, its type alone does not tell it apart from the other
 * String inputs used in this package, such as the document URL and URI reference prefix; only its
 * name and module method do.
 */
public final class DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory
    implements Factory<String> {
  private final DocumentModule.ProviderModule module;

  private final Provider<DocumentProvider.Configuration> configurationProvider;

  public DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return proxyProvidePractitionerLocationUrl(module, configurationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory create(
      DocumentModule.ProviderModule module,
      Provider<DocumentProvider.Configuration> configurationProvider) {
    return new DocumentModule_ProviderModule_ProvidePractitionerLocationUrlFactory(
        module, configurationProvider);
  }

  /**
   * A null URL from the module throws NullPointerException; an empty string passes the check
   * unchanged.
   */
  public static String proxyProvidePractitionerLocationUrl(
      DocumentModule.ProviderModule instance, DocumentProvider.Configuration configuration) {
    return Preconditions.checkNotNull(
        instance.providePractitionerLocationUrl(configuration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

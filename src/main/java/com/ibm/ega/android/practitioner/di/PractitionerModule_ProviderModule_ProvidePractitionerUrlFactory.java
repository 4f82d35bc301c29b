/*
 * Supplies the practitioner URL String. get() resolves a PractitionerProvider.Configuration from
 * its provider and hands it to the module's providePractitionerUrl via the proxy method, which
 * refuses a null result.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory implements Factory<String> {
  private final PractitionerModule.ProviderModule module;

  /**
   * The configuration is fetched on every get() and never cached here. It is the only input the
   * module receives for producing the String.
   */
  private final Provider<PractitionerProvider.Configuration> configurationProvider;

  public PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(PractitionerModule.ProviderModule module,
      Provider<PractitionerProvider.Configuration> configurationProvider) {
    return proxyProvidePractitionerUrl(module, configurationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory create(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerProvider.Configuration> configurationProvider) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory(module, configurationProvider);
  }

  /**
   * Only a null return is rejected, by a NullPointerException carrying the message. Any non-null
   * String is returned as is.
   */
  public static String proxyProvidePractitionerUrl(PractitionerModule.ProviderModule instance,
      PractitionerProvider.Configuration configuration) {
    return Preconditions.checkNotNull(instance.providePractitionerUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a PractitionerDetailDataSourceTransformer for Dagger from a PractitionerDetailConverter.
 * The constructor only stores the module and the converter provider. get() forwards them to
 * provideInstance, which fetches the converter and calls the module's
 * providePractitionerDetailNetworkDatasourceTransformer through the proxy method, rejecting a null
 * result.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory implements Factory<PractitionerDetailDataSourceTransformer> {
  private final PractitionerModule.ProviderModule module;

  /**
   * Read lazily: the converter is obtained only when get() or provideInstance runs, once per call.
   */
  private final Provider<PractitionerDetailConverter> practitionerDetailConverterProvider;

  public PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailConverter> practitionerDetailConverterProvider) {
    this.module = module;
    this.practitionerDetailConverterProvider = practitionerDetailConverterProvider;
  }

  @Override
  public PractitionerDetailDataSourceTransformer get() {
    return provideInstance(module, practitionerDetailConverterProvider);
  }

  public static PractitionerDetailDataSourceTransformer provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailConverter> practitionerDetailConverterProvider) {
    return proxyProvidePractitionerDetailNetworkDatasourceTransformer(module, practitionerDetailConverterProvider.get());
  }

  /**
   * Static entry point used instead of the constructor. It only wraps the arguments and resolves
   * nothing, so no dependency is fetched until get() is called.
   */
  public static PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory create(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailConverter> practitionerDetailConverterProvider) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory(module, practitionerDetailConverterProvider);
  }

  /**
   * Takes an already resolved converter. A null from the module method makes checkNotNull throw a
   * NullPointerException with the message below.
   */
  public static PractitionerDetailDataSourceTransformer proxyProvidePractitionerDetailNetworkDatasourceTransformer(
      PractitionerModule.ProviderModule instance, PractitionerDetailConverter practitionerDetailConverter) {
    return Preconditions.checkNotNull(instance.providePractitionerDetailNetworkDatasourceTransformer(practitionerDetailConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

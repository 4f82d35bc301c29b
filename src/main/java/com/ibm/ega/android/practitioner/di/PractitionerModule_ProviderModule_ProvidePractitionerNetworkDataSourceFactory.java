/*
 * Assembles a PractitionerNetworkDataSource from three injected dependencies: a base URL String, a
 * CommunicationProvider and a PractitionerNetworkDatasourceTransformer. get() passes the stored
 * module and providers to provideInstance. That method resolves each provider and hands the values
 * to the module's providePractitionerNetworkDataSource through the proxy method. A null result
 * becomes a NullPointerException instead of being returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory implements Factory<PractitionerNetworkDataSource> {
  private final PractitionerModule.ProviderModule module;

  /**
   * The String it yields is passed unchanged as the baseUrl argument of the module method. This
   * factory never checks its content.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<PractitionerNetworkDatasourceTransformer> practitionerNetworkDatasourceTransformerProvider;

  public PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory(
      PractitionerModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerNetworkDatasourceTransformer> practitionerNetworkDatasourceTransformerProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.communicationProvider = communicationProvider;
    this.practitionerNetworkDatasourceTransformerProvider = practitionerNetworkDatasourceTransformerProvider;
  }

  @Override
  public PractitionerNetworkDataSource get() {
    return provideInstance(module, baseUrlProvider, communicationProvider, practitionerNetworkDatasourceTransformerProvider);
  }

  /**
   * Resolves the three providers left to right, as Java evaluates arguments in order: base URL,
   * then communication provider, then transformer. If any provider throws, the later ones are not
   * called and the module method is never reached.
   */
  public static PractitionerNetworkDataSource provideInstance(
      PractitionerModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerNetworkDatasourceTransformer> practitionerNetworkDatasourceTransformerProvider) {
    return proxyProvidePractitionerNetworkDataSource(module, baseUrlProvider.get(), communicationProvider.get(), practitionerNetworkDatasourceTransformerProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory create(
      PractitionerModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerNetworkDatasourceTransformer> practitionerNetworkDatasourceTransformerProvider) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory(module, baseUrlProvider, communicationProvider, practitionerNetworkDatasourceTransformerProvider);
  }

  /**
   * checkNotNull throws a NullPointerException with the message if the module returns null. The
   * result is not stored, so every get() calls the module method anew with freshly resolved
   * arguments.
   */
  public static PractitionerNetworkDataSource proxyProvidePractitionerNetworkDataSource(
      PractitionerModule.ProviderModule instance, String baseUrl,
      CommunicationProvider communicationProvider,
      PractitionerNetworkDatasourceTransformer practitionerNetworkDatasourceTransformer) {
    return Preconditions.checkNotNull(instance.providePractitionerNetworkDataSource(baseUrl, communicationProvider, practitionerNetworkDatasourceTransformer), "Cannot return null from a non-@Nullable @Provides method");
  }
}

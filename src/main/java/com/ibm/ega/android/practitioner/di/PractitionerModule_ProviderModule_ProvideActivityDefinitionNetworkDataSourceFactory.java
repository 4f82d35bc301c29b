/*
 * Dagger factory that obtains the practitioner detail network data source from the module's
 * provideActivityDefinitionNetworkDataSource, using a detail transformer and a communication
 * provider. get resolves both providers and passes the results through provideInstance to the
 * proxy method, which also rejects a null result. The factory keeps no instance of its own, so
 * each get calls the module method again; the component makes the data source a single instance by
 * wrapping this factory in DoubleCheck.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory implements Factory<PractitionerDetailNetworkDataSource> {
  private final PractitionerModule.ProviderModule module;

  private final Provider<PractitionerDetailDataSourceTransformer> practitionerNetworkDatasourceTransformerProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailDataSourceTransformer> practitionerNetworkDatasourceTransformerProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.practitionerNetworkDatasourceTransformerProvider = practitionerNetworkDatasourceTransformerProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public PractitionerDetailNetworkDataSource get() {
    return provideInstance(module, practitionerNetworkDatasourceTransformerProvider, communicationProvider);
  }

  public static PractitionerDetailNetworkDataSource provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailDataSourceTransformer> practitionerNetworkDatasourceTransformerProvider,
      Provider<CommunicationProvider> communicationProvider) {
    // Calls get on both providers at this point, so whether the same transformer and communication
    // provider are reused depends on the providers passed in; they go to the module in the order
    // transformer first, then communication provider.
    return proxyProvideActivityDefinitionNetworkDataSource(module, practitionerNetworkDatasourceTransformerProvider.get(), communicationProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory create(
      PractitionerModule.ProviderModule module,
      Provider<PractitionerDetailDataSourceTransformer> practitionerNetworkDatasourceTransformerProvider,
      Provider<CommunicationProvider> communicationProvider) {
    // Only stores the three references; nothing is resolved or built until get is called.
    return new PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory(
        module, practitionerNetworkDatasourceTransformerProvider, communicationProvider);
  }

  /**
   * Takes ready instances instead of providers, so the module method can be invoked with the same
   * null check but without any Provider wrapping.
   */
  public static PractitionerDetailNetworkDataSource proxyProvideActivityDefinitionNetworkDataSource(
      PractitionerModule.ProviderModule instance, PractitionerDetailDataSourceTransformer practitionerNetworkDatasourceTransformer,
      CommunicationProvider communicationProvider) {
    // The module method must not return null; if it does, Preconditions.checkNotNull throws
    // NullPointerException with this message instead of handing null to the component.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionNetworkDataSource(practitionerNetworkDatasourceTransformer, communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

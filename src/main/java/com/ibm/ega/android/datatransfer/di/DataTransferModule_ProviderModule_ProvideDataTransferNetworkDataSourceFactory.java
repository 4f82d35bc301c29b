/*
 * Builds a DataTransferNetworkDataSource from three values: a CommunicationProvider, the data
 * transfer URL string and an ErrorMessageConverter. The constructor and create only store the
 * module and the three providers, and nothing is resolved until get() runs. Each get() then pulls
 * one value from every provider and passes them to the module's
 * provideDataTransferNetworkDataSource through proxyProvideDataTransferNetworkDataSource, which
 * throws if the module returns null.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory implements Factory<DataTransferNetworkDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Supplies the string passed to the module as dataTransferUrl; this factory passes it through
   * without any check.
   */
  private final Provider<String> dataTransferUrlProvider;

  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  public DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> dataTransferUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.dataTransferUrlProvider = dataTransferUrlProvider;
    this.errorMessageConverterProvider = errorMessageConverterProvider;
  }

  @Override
  public DataTransferNetworkDataSource get() {
    // Sends the instance path through the static one, so that code holding only the providers
    // builds the source in the same steps.
    return provideInstance(module, communicationProvider, dataTransferUrlProvider, errorMessageConverterProvider);
  }

  public static DataTransferNetworkDataSource provideInstance(DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> dataTransferUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    // Java evaluates these arguments left to right, so the providers are queried as communication,
    // URL, then error converter. If one of them throws, the later providers are not called and the
    // module is never reached.
    return proxyProvideDataTransferNetworkDataSource(module, communicationProvider.get(), dataTransferUrlProvider.get(), errorMessageConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> dataTransferUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory(module, communicationProvider, dataTransferUrlProvider, errorMessageConverterProvider);
  }

  public static DataTransferNetworkDataSource proxyProvideDataTransferNetworkDataSource(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider, String dataTransferUrl, ErrorMessageConverter errorMessageConverter) {
    // The module's result is checked here, and a null becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideDataTransferNetworkDataSource(communicationProvider, dataTransferUrl, errorMessageConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

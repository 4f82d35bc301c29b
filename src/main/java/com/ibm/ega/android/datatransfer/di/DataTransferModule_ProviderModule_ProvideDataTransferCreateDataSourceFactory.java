/*
 * Builds a DataTransferCreateDataSource from a CommunicationProvider, a URL String and an
 * ErrorMessageConverter, using the ProviderModule's provideDataTransferCreateDataSource. The
 * factory holds one Provider per dependency. get() passes them to provideInstance, which resolves
 * each in turn and calls proxyProvideDataTransferCreateDataSource. That method calls the module
 * and turns a null result into a NullPointerException. Nothing is cached, so each get() resolves
 * all three dependencies again and reaches the module again.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory
    implements Factory<DataTransferCreateDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * This String dependency becomes the dataTransferUrl argument. The String binding that feeds it
   * is chosen where this factory is created.
   */
  private final Provider<String> dataTransferUrlProvider;

  /**
   * Passed to the module as errorMessageConverter. It is resolved on every get(), like the other
   * two dependencies.
   */
  private final Provider<ErrorMessageConverter> errorMessageConverterProvider;

  /**
   * Only stores the module and the Providers. Nothing is resolved until get().
   */
  public DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory(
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
  public DataTransferCreateDataSource get() {
    return provideInstance(
        module, communicationProvider, dataTransferUrlProvider, errorMessageConverterProvider);
  }

  public static DataTransferCreateDataSource provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> dataTransferUrlProvider,
      Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    // Resolution order is communication, then URL, then error converter. If one throws, the later
    // Providers are not resolved and the module is not called.
    return proxyProvideDataTransferCreateDataSource(
        module,
        communicationProvider.get(),
        dataTransferUrlProvider.get(),
        errorMessageConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory
      create(
          DataTransferModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider,
          Provider<String> dataTransferUrlProvider,
          Provider<ErrorMessageConverter> errorMessageConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory(
        module, communicationProvider, dataTransferUrlProvider, errorMessageConverterProvider);
  }

  /**
   * Takes values that are already resolved and passes them to the module unchecked. Only the
   * returned data source is checked, and checkNotNull throws NullPointerException when the module
   * returns null.
   */
  public static DataTransferCreateDataSource proxyProvideDataTransferCreateDataSource(
      DataTransferModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      String dataTransferUrl,
      ErrorMessageConverter errorMessageConverter) {
    return Preconditions.checkNotNull(
        instance.provideDataTransferCreateDataSource(
            communicationProvider, dataTransferUrl, errorMessageConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

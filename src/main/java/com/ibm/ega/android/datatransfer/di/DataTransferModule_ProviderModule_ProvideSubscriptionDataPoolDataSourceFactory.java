/*
 * Builds a DataPoolSubscriptionNetworkDataSource from five values. These are a
 * CommunicationProvider, a BodyParser for DataPoolSubscriptionDTO, a BodyParser for
 * DataExchangeConsentDTO, a DataPoolSubscriptionConverter and the data transfer URL string. The
 * constructor and create store the module and the five providers unchanged. Each get() resolves
 * all five in turn and passes them to the module's provideSubscriptionDataPoolDataSource, and a
 * null result is rejected.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory implements Factory<DataPoolSubscriptionNetworkDataSource> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Parser for DataPoolSubscriptionDTO bodies, passed to the module as bodyParser.
   */
  private final Provider<BodyParser<DataPoolSubscriptionDTO>> bodyParserProvider;

  /**
   * Parser for DataExchangeConsentDTO bodies, passed as exportbodyParser. The two parsers differ
   * only in their type argument, and that argument is what stops them from being swapped at
   * compile time.
   */
  private final Provider<BodyParser<DataExchangeConsentDTO>> exportbodyParserProvider;

  private final Provider<DataPoolSubscriptionConverter> dataPoolSubscriptionConverterProvider;

  /**
   * Supplies the URL string given to the module last, as dataTransferUrl.
   */
  private final Provider<String> dataTransferUrlProvider;

  /**
   * Parameter order here must match the order used by create and provideInstance. The two
   * Provider<String> or BodyParser arguments could be swapped without a type error only if their
   * types matched, and here only the body parsers share a raw type.
   */
  public DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<BodyParser<DataPoolSubscriptionDTO>> bodyParserProvider,
      Provider<BodyParser<DataExchangeConsentDTO>> exportbodyParserProvider,
      Provider<DataPoolSubscriptionConverter> dataPoolSubscriptionConverterProvider,
      Provider<String> dataTransferUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.bodyParserProvider = bodyParserProvider;
    this.exportbodyParserProvider = exportbodyParserProvider;
    this.dataPoolSubscriptionConverterProvider = dataPoolSubscriptionConverterProvider;
    this.dataTransferUrlProvider = dataTransferUrlProvider;
  }

  @Override
  public DataPoolSubscriptionNetworkDataSource get() {
    // Every get() re-resolves all five providers, so this factory shares no data source between
    // calls.
    return provideInstance(module, communicationProvider, bodyParserProvider, exportbodyParserProvider, dataPoolSubscriptionConverterProvider, dataTransferUrlProvider);
  }

  public static DataPoolSubscriptionNetworkDataSource provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<BodyParser<DataPoolSubscriptionDTO>> bodyParserProvider,
      Provider<BodyParser<DataExchangeConsentDTO>> exportbodyParserProvider,
      Provider<DataPoolSubscriptionConverter> dataPoolSubscriptionConverterProvider,
      Provider<String> dataTransferUrlProvider) {
    // The arguments are evaluated left to right: communication, subscription parser, consent
    // parser, converter, then URL. An exception from an earlier provider means the later ones and
    // the module are never called.
    return proxyProvideSubscriptionDataPoolDataSource(module, communicationProvider.get(), bodyParserProvider.get(), exportbodyParserProvider.get(), dataPoolSubscriptionConverterProvider.get(), dataTransferUrlProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<BodyParser<DataPoolSubscriptionDTO>> bodyParserProvider,
      Provider<BodyParser<DataExchangeConsentDTO>> exportbodyParserProvider,
      Provider<DataPoolSubscriptionConverter> dataPoolSubscriptionConverterProvider,
      Provider<String> dataTransferUrlProvider) {
    return new DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory(module, communicationProvider, bodyParserProvider, exportbodyParserProvider, dataPoolSubscriptionConverterProvider, dataTransferUrlProvider);
  }

  /**
   * Takes the resolved values rather than providers, so code that already holds the five objects
   * can build the data source directly.
   */
  public static DataPoolSubscriptionNetworkDataSource proxyProvideSubscriptionDataPoolDataSource(
      DataTransferModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      BodyParser<DataPoolSubscriptionDTO> bodyParser,
      BodyParser<DataExchangeConsentDTO> exportbodyParser,
      DataPoolSubscriptionConverter dataPoolSubscriptionConverter,
      String dataTransferUrl) {
    // A null data source from the module raises a NullPointerException with this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(instance.provideSubscriptionDataPoolDataSource(communicationProvider, bodyParser, exportbodyParser, dataPoolSubscriptionConverter, dataTransferUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}

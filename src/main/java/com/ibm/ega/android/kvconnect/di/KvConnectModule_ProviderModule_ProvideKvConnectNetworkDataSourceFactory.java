/*
 * Builds the KVConnectNetworkDatasource, the largest assembly in this module, from nine
 * dependencies: a CommunicationProvider, two String URLs, the message transformer, a
 * ConsentConverter, an EgaNetworkConnector, and three BodyParsers for message references, profiles
 * and message DTOs. Each dependency is held as a Provider and resolved only inside
 * provideInstance, in parameter order. The nine values then go to the module's
 * provideKvConnectNetworkDataSource through the proxy method. The constructor, create,
 * provideInstance and the proxy all take the arguments in the same order. Where types repeat, that
 * order is the only thing tying each value to its parameter.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectMessageTransformer;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory implements Factory<KVConnectNetworkDatasource> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Both URL fields are Provider<String>. Swapping them at construction still compiles, but then
   * the datasource receives the inbox URL as the profile URL and the profile URL as the inbox URL.
   */
  private final Provider<String> userProfileUrlProvider;

  private final Provider<String> inboxBackendUrlProvider;

  /**
   * Source of the transformer; it has the type produced by the message transformer factory.
   */
  private final Provider<KVConnectMessageTransformer> transformerProvider;

  private final Provider<ConsentConverter> converterProvider;

  private final Provider<EgaNetworkConnector> networkConnectorProvider;

  /**
   * The three BodyParser fields differ only by type argument. Erasure makes them the same class at
   * runtime, so only the compile-time generic types keep them apart.
   */
  private final Provider<BodyParser<KVConnect.MessageReference>> messageReferenceBodyParserProvider;

  private final Provider<BodyParser<KVConnect.Profile>> kVConnectProfileBodyParserProvider;

  private final Provider<BodyParser<KvConnectMessageDTO>> kvConnectMessageDTOBodyParserProvider;

  /**
   * Stores the ten references as given, with no null checks. A null provider first shows up as a
   * NullPointerException when get() dereferences it.
   */
  public KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory(
      KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> userProfileUrlProvider,
      Provider<String> inboxBackendUrlProvider,
      Provider<KVConnectMessageTransformer> transformerProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<KVConnect.MessageReference>> messageReferenceBodyParserProvider,
      Provider<BodyParser<KVConnect.Profile>> kVConnectProfileBodyParserProvider,
      Provider<BodyParser<KvConnectMessageDTO>> kvConnectMessageDTOBodyParserProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.userProfileUrlProvider = userProfileUrlProvider;
    this.inboxBackendUrlProvider = inboxBackendUrlProvider;
    this.transformerProvider = transformerProvider;
    this.converterProvider = converterProvider;
    this.networkConnectorProvider = networkConnectorProvider;
    this.messageReferenceBodyParserProvider = messageReferenceBodyParserProvider;
    this.kVConnectProfileBodyParserProvider = kVConnectProfileBodyParserProvider;
    this.kvConnectMessageDTOBodyParserProvider = kvConnectMessageDTOBodyParserProvider;
  }

  @Override
  public KVConnectNetworkDatasource get() {
    // Each call re-resolves all nine providers and calls the module again. It returns the module's
    // result for that call, not a value kept by this factory.
    return provideInstance(module, communicationProvider, userProfileUrlProvider, inboxBackendUrlProvider, transformerProvider, converterProvider, networkConnectorProvider, messageReferenceBodyParserProvider, kVConnectProfileBodyParserProvider, kvConnectMessageDTOBodyParserProvider);
  }

  public static KVConnectNetworkDatasource provideInstance(KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> userProfileUrlProvider, Provider<String> inboxBackendUrlProvider,
      Provider<KVConnectMessageTransformer> transformerProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<KVConnect.MessageReference>> messageReferenceBodyParserProvider,
      Provider<BodyParser<KVConnect.Profile>> kVConnectProfileBodyParserProvider,
      Provider<BodyParser<KvConnectMessageDTO>> kvConnectMessageDTOBodyParserProvider) {
    // Arguments are evaluated left to right, so communicationProvider is asked first and
    // kvConnectMessageDTOBodyParserProvider last. An exception from any provider stops the later
    // providers from being called and stops the module method from running.
    return proxyProvideKvConnectNetworkDataSource(module, communicationProvider.get(), userProfileUrlProvider.get(), inboxBackendUrlProvider.get(), transformerProvider.get(), converterProvider.get(), networkConnectorProvider.get(), messageReferenceBodyParserProvider.get(), kVConnectProfileBodyParserProvider.get(), kvConnectMessageDTOBodyParserProvider.get());
  }

  /**
   * Static equivalent of the constructor; callers pass the same ten arguments in the same order.
   */
  public static KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory create(
      KvConnectModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> userProfileUrlProvider, Provider<String> inboxBackendUrlProvider,
      Provider<KVConnectMessageTransformer> transformerProvider,
      Provider<ConsentConverter> converterProvider,
      Provider<EgaNetworkConnector> networkConnectorProvider,
      Provider<BodyParser<KVConnect.MessageReference>> messageReferenceBodyParserProvider,
      Provider<BodyParser<KVConnect.Profile>> kVConnectProfileBodyParserProvider,
      Provider<BodyParser<KvConnectMessageDTO>> kvConnectMessageDTOBodyParserProvider) {
    return new KvConnectModule_ProviderModule_ProvideKvConnectNetworkDataSourceFactory(module, communicationProvider, userProfileUrlProvider, inboxBackendUrlProvider, transformerProvider, converterProvider, networkConnectorProvider, messageReferenceBodyParserProvider, kVConnectProfileBodyParserProvider, kvConnectMessageDTOBodyParserProvider);
  }

  /**
   * Takes already-resolved values, so a caller that holds them can build the datasource without
   * wrapping each one in a Provider. A null return from the module throws NullPointerException
   * with the shown message.
   */
  public static KVConnectNetworkDatasource proxyProvideKvConnectNetworkDataSource(
      KvConnectModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String userProfileUrl, String inboxBackendUrl, KVConnectMessageTransformer transformer,
      ConsentConverter converter, EgaNetworkConnector networkConnector,
      BodyParser<KVConnect.MessageReference> messageReferenceBodyParser,
      BodyParser<KVConnect.Profile> kVConnectProfileBodyParser,
      BodyParser<KvConnectMessageDTO> kvConnectMessageDTOBodyParser) {
    return Preconditions.checkNotNull(
        instance.provideKvConnectNetworkDataSource(communicationProvider, userProfileUrl, inboxBackendUrl, transformer, converter, networkConnector, messageReferenceBodyParser, kVConnectProfileBodyParser, kvConnectMessageDTOBodyParser), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a BodyParser for DataPoolSubscriptionDTO bodies, created by the ProviderModule from a
 * CommunicationProvider. get() resolves the CommunicationProvider in provideInstance and passes it
 * through proxyProvideDataPoolSubscriptionBodyParser to the module. A null parser is rejected
 * there with NullPointerException. No parser is kept between calls, so each get() asks the module
 * for one again.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory
    implements Factory<BodyParser<DataPoolSubscriptionDTO>> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Resolving this parser also resolves the CommunicationProvider binding, including whatever that
   * binding needs in turn.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<DataPoolSubscriptionDTO> get() {
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<DataPoolSubscriptionDTO> provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // If resolving the CommunicationProvider fails, the module method is never reached.
    return proxyProvideDataPoolSubscriptionBodyParser(module, communicationProvider.get());
  }

  public static
      DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory create(
          DataTransferModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory(
        module, communicationProvider);
  }

  public static BodyParser<DataPoolSubscriptionDTO> proxyProvideDataPoolSubscriptionBodyParser(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideDataPoolSubscriptionBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

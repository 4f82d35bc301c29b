/*
 * Supplies a BodyParser whose element type is DataExchangeConsentDTO, obtained from the
 * ProviderModule's provideDataPoolSubscriptionExportBodyParser with a CommunicationProvider. get()
 * resolves the CommunicationProvider through provideInstance and routes it through
 * proxyProvideDataPoolSubscriptionExportBodyParser to the module. A null parser causes a
 * NullPointerException there. The factory stores no parser, so each get() reaches the module
 * again.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The bound type is BodyParser<DataExchangeConsentDTO>, so injection points must request exactly
 * that parameterized type to receive this parser.
 */
public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory
    implements Factory<BodyParser<DataExchangeConsentDTO>> {
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public BodyParser<DataExchangeConsentDTO> get() {
    return provideInstance(module, communicationProvider);
  }

  public static BodyParser<DataExchangeConsentDTO> provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is resolved first. If that throws, the module is never called.
    return proxyProvideDataPoolSubscriptionExportBodyParser(module, communicationProvider.get());
  }

  public static
      DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory create(
          DataTransferModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory(
        module, communicationProvider);
  }

  /**
   * Returns the module's parser as is after the null check. The communicationProvider argument is
   * not checked here.
   */
  public static BodyParser<DataExchangeConsentDTO>
      proxyProvideDataPoolSubscriptionExportBodyParser(
          DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideDataPoolSubscriptionExportBodyParser(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

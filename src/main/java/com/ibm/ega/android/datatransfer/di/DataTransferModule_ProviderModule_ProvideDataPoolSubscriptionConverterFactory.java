/*
 * Supplies a DataPoolSubscriptionConverter that the ProviderModule builds from a
 * CommunicationProvider. get() calls provideInstance, which resolves the CommunicationProvider and
 * passes it to proxyProvideDataPoolSubscriptionConverter. That method calls the module and throws
 * NullPointerException when the module returns null. The factory keeps no converter, so every
 * get() asks the module again with a freshly resolved CommunicationProvider.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory
    implements Factory<DataPoolSubscriptionConverter> {
  private final DataTransferModule.ProviderModule module;

  /**
   * This is the converter's only dependency. It is resolved on each get(), not when the factory is
   * built.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public DataPoolSubscriptionConverter get() {
    return provideInstance(module, communicationProvider);
  }

  public static DataPoolSubscriptionConverter provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // A failure while resolving the CommunicationProvider propagates before the module is called.
    return proxyProvideDataPoolSubscriptionConverter(module, communicationProvider.get());
  }

  public static
      DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory create(
          DataTransferModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory(
        module, communicationProvider);
  }

  /**
   * For callers that already hold a CommunicationProvider. That argument is passed on unchecked;
   * only the module's return value is null-checked.
   */
  public static DataPoolSubscriptionConverter proxyProvideDataPoolSubscriptionConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideDataPoolSubscriptionConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

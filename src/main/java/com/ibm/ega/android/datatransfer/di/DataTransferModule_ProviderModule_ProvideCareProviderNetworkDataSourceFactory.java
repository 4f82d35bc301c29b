/*
 * Builds a CareProviderNetworkDataSource for Dagger by calling the ProviderModule's
 * provideCareProviderNetworkDataSource with five resolved dependencies. The factory holds one
 * Provider per dependency. get() hands them to provideInstance, which calls get() on each Provider
 * and passes the values to proxyProvideCareProviderNetworkDataSource. That method calls the module
 * and rejects a null result. Nothing is cached here, so every get() resolves all five Providers
 * again and reaches the module again.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory
    implements Factory<CareProviderNetworkDataSource> {
  /**
   * The module does the actual construction. The same module object is reused by every get(), so
   * any state it keeps is shared across calls.
   */
  private final DataTransferModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<CareProviderLogConverter> careProviderLogConverterProvider;

  private final Provider<CareProviderConverter> careProviderConverterProvider;

  private final Provider<CareProviderResponseConverter> careProviderResponseConverterProvider;

  /**
   * This String dependency becomes the careProviderUrl argument. The String binding that feeds it
   * is chosen where this factory is created.
   */
  private final Provider<String> careProviderUrlProvider;

  /**
   * Only stores the module and the Providers. No dependency is resolved until get() runs.
   */
  public DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CareProviderLogConverter> careProviderLogConverterProvider,
      Provider<CareProviderConverter> careProviderConverterProvider,
      Provider<CareProviderResponseConverter> careProviderResponseConverterProvider,
      Provider<String> careProviderUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.careProviderLogConverterProvider = careProviderLogConverterProvider;
    this.careProviderConverterProvider = careProviderConverterProvider;
    this.careProviderResponseConverterProvider = careProviderResponseConverterProvider;
    this.careProviderUrlProvider = careProviderUrlProvider;
  }

  /**
   * Delegates to provideInstance with the stored fields. Each call returns whatever the module
   * builds at that moment.
   */
  @Override
  public CareProviderNetworkDataSource get() {
    return provideInstance(
        module,
        communicationProvider,
        careProviderLogConverterProvider,
        careProviderConverterProvider,
        careProviderResponseConverterProvider,
        careProviderUrlProvider);
  }

  /**
   * Resolves the Providers in argument order: communication, log converter, converter, response
   * converter, URL. If any Provider throws, the later ones are not resolved and the module is not
   * called.
   */
  public static CareProviderNetworkDataSource provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<CareProviderLogConverter> careProviderLogConverterProvider,
      Provider<CareProviderConverter> careProviderConverterProvider,
      Provider<CareProviderResponseConverter> careProviderResponseConverterProvider,
      Provider<String> careProviderUrlProvider) {
    return proxyProvideCareProviderNetworkDataSource(
        module,
        communicationProvider.get(),
        careProviderLogConverterProvider.get(),
        careProviderConverterProvider.get(),
        careProviderResponseConverterProvider.get(),
        careProviderUrlProvider.get());
  }

  /**
   * Equivalent to the constructor. It takes Providers rather than values, so the dependencies stay
   * unresolved until get().
   */
  public static DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory
      create(
          DataTransferModule.ProviderModule module,
          Provider<CommunicationProvider> communicationProvider,
          Provider<CareProviderLogConverter> careProviderLogConverterProvider,
          Provider<CareProviderConverter> careProviderConverterProvider,
          Provider<CareProviderResponseConverter> careProviderResponseConverterProvider,
          Provider<String> careProviderUrlProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory(
        module,
        communicationProvider,
        careProviderLogConverterProvider,
        careProviderConverterProvider,
        careProviderResponseConverterProvider,
        careProviderUrlProvider);
  }

  /**
   * Calls the module with values that are already resolved. These arguments are passed on without
   * a null check. Preconditions.checkNotNull throws NullPointerException with the given message if
   * the module returns null, so a caller never receives null.
   */
  public static CareProviderNetworkDataSource proxyProvideCareProviderNetworkDataSource(
      DataTransferModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      CareProviderLogConverter careProviderLogConverter,
      CareProviderConverter careProviderConverter,
      CareProviderResponseConverter careProviderResponseConverter,
      String careProviderUrl) {
    return Preconditions.checkNotNull(
        instance.provideCareProviderNetworkDataSource(
            communicationProvider,
            careProviderLogConverter,
            careProviderConverter,
            careProviderResponseConverter,
            careProviderUrl),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides a ConditionNetworkDataSource, the first input ConditionRepository takes, by combining
 * three resolved values (a CommunicationProvider, a String URL and a ConditionConverter) through
 * the module's provideConditionNetworkDataSource. get passes the stored providers to
 * provideInstance, which resolves them in argument order and calls
 * proxyProvideConditionNetworkDataSource. That method rejects a null data source.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ConditionConverter;
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory implements Factory<ConditionNetworkDataSource> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Whatever String this provider yields is passed on unchanged as the module's appointmentUrl
   * argument.
   */
  private final Provider<String> appointmentUrlProvider;

  private final Provider<ConditionConverter> conditionConverterProvider;

  public ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<ConditionConverter> conditionConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.appointmentUrlProvider = appointmentUrlProvider;
    this.conditionConverterProvider = conditionConverterProvider;
  }

  @Override
  public ConditionNetworkDataSource get() {
    return provideInstance(module, communicationProvider, appointmentUrlProvider, conditionConverterProvider);
  }

  public static ConditionNetworkDataSource provideInstance(ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<ConditionConverter> conditionConverterProvider) {
    // Arguments resolve left to right: communication provider, then URL, then converter; if one
    // throws, the later providers are never asked.
    return proxyProvideConditionNetworkDataSource(module, communicationProvider.get(), appointmentUrlProvider.get(), conditionConverterProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory create(
      ConditionModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> appointmentUrlProvider,
      Provider<ConditionConverter> conditionConverterProvider) {
    return new ConditionModule_ProviderModule_ProvideConditionNetworkDataSourceFactory(module, communicationProvider, appointmentUrlProvider, conditionConverterProvider);
  }

  public static ConditionNetworkDataSource proxyProvideConditionNetworkDataSource(
      ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String appointmentUrl, ConditionConverter conditionConverter) {
    // The module's result is checked for null; a null raises a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideConditionNetworkDataSource(communicationProvider, appointmentUrl, conditionConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

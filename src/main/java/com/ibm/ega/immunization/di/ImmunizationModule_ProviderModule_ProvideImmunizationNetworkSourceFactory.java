/*
 * Builds an ImmunizationNetworkDataSource on request by resolving five dependencies from injected
 * providers and passing them to
 * ImmunizationModule.ProviderModule.provideImmunizationNetworkSource. The constructor and create
 * only store the module and the providers. get delegates to provideInstance, which pulls each
 * value, and then to proxyProvideImmunizationNetworkSource, which makes the module call and
 * rejects a null result. Nothing is cached here, so every get resolves the providers again and
 * asks the module for a fresh result.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.immunization.converter.ImmunizationConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory, so an instance can be handed anywhere a
 * javax.inject.Provider of the data source is expected.
 */
public final class ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory implements Factory<ImmunizationNetworkDataSource> {

  /**
   * Must be non-null, because every get ends in a method call on it.
   */
  private final ImmunizationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ImmunizationConverter> immunizationConverterProvider;

  /**
   * Supplies the String that is passed through as the url argument; this class neither checks nor
   * alters it.
   */
  private final Provider<String> urlProvider;

  private final Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider;

  private final Provider<ImmunizationStatusResponseConverter> immunizationStatusResponseConverterProvider;

  public ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory(
  ImmunizationModule.ProviderModule module,
  Provider<CommunicationProvider> communicationProvider,
  Provider<ImmunizationConverter> immunizationConverterProvider,
  Provider<String> urlProvider,
  Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider,
  Provider<ImmunizationStatusResponseConverter> immunizationStatusResponseConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.immunizationConverterProvider = immunizationConverterProvider;
    this.urlProvider = urlProvider;
    this.immunizationStatusRequestConverterProvider = immunizationStatusRequestConverterProvider;
    this.immunizationStatusResponseConverterProvider = immunizationStatusResponseConverterProvider;
  }

  /**
   * Delegates to provideInstance with the stored fields, so each call builds a new result instead
   * of returning an earlier instance.
   */
  @Override
  public ImmunizationNetworkDataSource get() {
    return provideInstance(module, communicationProvider, immunizationConverterProvider, urlProvider, immunizationStatusRequestConverterProvider, immunizationStatusResponseConverterProvider);
  }

  public static ImmunizationNetworkDataSource provideInstance(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<ImmunizationConverter> immunizationConverterProvider, Provider<String> urlProvider, Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider, Provider<ImmunizationStatusResponseConverter> immunizationStatusResponseConverterProvider) {
    // Java evaluates arguments left to right, so the providers are queried in this order:
    // communication, converter, url, request converter, response converter. If any get throws, the
    // later providers are not asked and the module is never called.
    return proxyProvideImmunizationNetworkSource(module, communicationProvider.get(), immunizationConverterProvider.get(), urlProvider.get(), immunizationStatusRequestConverterProvider.get(), immunizationStatusResponseConverterProvider.get());
  }

  public static ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory create(ImmunizationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider, Provider<ImmunizationConverter> immunizationConverterProvider, Provider<String> urlProvider, Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider, Provider<ImmunizationStatusResponseConverter> immunizationStatusResponseConverterProvider) {
    return new ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory(module, communicationProvider, immunizationConverterProvider, urlProvider, immunizationStatusRequestConverterProvider, immunizationStatusResponseConverterProvider);
  }

  /**
   * Can be used directly with values that are already resolved. Preconditions.checkNotNull throws
   * a NullPointerException with the message below if the module returns null, so a null never
   * reaches an injection site.
   */
  public static ImmunizationNetworkDataSource proxyProvideImmunizationNetworkSource(ImmunizationModule.ProviderModule instance, CommunicationProvider communicationProvider, ImmunizationConverter immunizationConverter, String url, ImmunizationStatusRequestConverter immunizationStatusRequestConverter, ImmunizationStatusResponseConverter immunizationStatusResponseConverter) {
    return Preconditions.checkNotNull(instance.provideImmunizationNetworkSource(communicationProvider, immunizationConverter, url, immunizationStatusRequestConverter, immunizationStatusResponseConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a ProcedureNetworkDataSource for Dagger by passing six resolved dependencies to
 * provideProcedureNetworkDataSource on the held ProviderModule. Those dependencies are a base URL
 * string, a CommunicationProvider, three converters for procedures and checkup status requests and
 * responses, and an OkHttpClient. Every provider is resolved on each get() call, in the order the
 * parameters are listed. The module's result is null-checked before it is returned, and no
 * instance is kept here.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.procedure.converter.CheckupStatusRequestConverter;
import com.ibm.ega.android.procedure.converter.CheckupStatusResponseConverter;
import com.ibm.ega.android.procedure.converter.ProcedureConverter;
import com.ibm.ega.android.procedure.data.repositories.procedure.ProcedureNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory implements Factory<ProcedureNetworkDataSource> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Bound as a plain String, so which string arrives here is decided by the binding that supplies
   * this provider.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<ProcedureConverter> procedureConverterProvider;

  private final Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider;

  private final Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider;

  /**
   * OkHttpClient handed through to the module unchanged.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Stores all providers without resolving them. Construction alone triggers no network or
   * converter setup.
   */
  public ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ProcedureConverter> procedureConverterProvider,
      Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider,
      Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.communicationProvider = communicationProvider;
    this.procedureConverterProvider = procedureConverterProvider;
    this.checkupStatusResponseConverterProvider = checkupStatusResponseConverterProvider;
    this.checkupStatusRequestConverterProvider = checkupStatusRequestConverterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ProcedureNetworkDataSource get() {
    // Forwards every stored provider so that the static provideInstance path and this instance
    // path behave identically.
    return provideInstance(module, baseUrlProvider, communicationProvider, procedureConverterProvider, checkupStatusResponseConverterProvider, checkupStatusRequestConverterProvider, okHttpClientProvider);
  }

  public static ProcedureNetworkDataSource provideInstance(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ProcedureConverter> procedureConverterProvider,
      Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider,
      Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Argument order fixes resolution order. The base URL is resolved first, then the
    // communication provider, the procedure converter, the response and request converters, and
    // finally the OkHttpClient. If any get() throws, the later providers are not called and the
    // module never runs.
    return proxyProvideProcedureNetworkDataSource(module, baseUrlProvider.get(), communicationProvider.get(), procedureConverterProvider.get(), checkupStatusResponseConverterProvider.get(), checkupStatusRequestConverterProvider.get(), okHttpClientProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory create(
      ProcedureModule.ProviderModule module, Provider<String> baseUrlProvider,
      Provider<CommunicationProvider> communicationProvider,
      Provider<ProcedureConverter> procedureConverterProvider,
      Provider<CheckupStatusResponseConverter> checkupStatusResponseConverterProvider,
      Provider<CheckupStatusRequestConverter> checkupStatusRequestConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Static factory used by wiring code. Its parameter order must match the constructor's,
    // because the values are passed positionally.
    return new ProcedureModule_ProviderModule_ProvideProcedureNetworkDataSourceFactory(module, baseUrlProvider, communicationProvider, procedureConverterProvider, checkupStatusResponseConverterProvider, checkupStatusRequestConverterProvider, okHttpClientProvider);
  }

  /**
   * The response converter comes before the request converter here and in the module call below.
   * Swapping them would still compile only if their types matched, so keep this order when
   * editing.
   */
  public static ProcedureNetworkDataSource proxyProvideProcedureNetworkDataSource(
      ProcedureModule.ProviderModule instance, String baseUrl,
      CommunicationProvider communicationProvider, ProcedureConverter procedureConverter,
      CheckupStatusResponseConverter checkupStatusResponseConverter,
      CheckupStatusRequestConverter checkupStatusRequestConverter, OkHttpClient okHttpClient) {
    // A null data source from the module makes this throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideProcedureNetworkDataSource(baseUrl, communicationProvider, procedureConverter, checkupStatusResponseConverter, checkupStatusRequestConverter, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies an OkHttpClient that ProcedureModule.OkHttpClientModule builds from a
 * CommunicationProvider. get() resolves that provider and hands the result to the module's
 * provideOkHttpClient through a static proxy that rejects null.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ProcedureModule.OkHttpClientModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory(
      ProcedureModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, communicationProvider);
  }

  public static OkHttpClient provideInstance(ProcedureModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is resolved again on every call, and this factory stores no client
    // between calls.
    return proxyProvideOkHttpClient(module, communicationProvider.get());
  }

  public static ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory create(
      ProcedureModule.OkHttpClientModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new ProcedureModule_OkHttpClientModule_ProvideOkHttpClientFactory(module, communicationProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(ProcedureModule.OkHttpClientModule instance,
      CommunicationProvider communicationProvider) {
    // If the module method returns null, a NullPointerException with this message is thrown, so
    // the null never reaches the injection site.
    return Preconditions.checkNotNull(instance.provideOkHttpClient(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a BodyParser for KvConnectMessageDTO, built by KvConnectModule.ProviderModule from a
 * Gson instance. get() forwards to provideInstance, which resolves the Gson, and
 * proxyProvidekvConnectMessageDTOBodyParser then calls the module and rejects a null parser.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory implements Factory<BodyParser<KvConnectMessageDTO>> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Source of the Gson handed to the module, queried once per get().
   */
  private final Provider<Gson> gsonProvider;

  public KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory(KvConnectModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<KvConnectMessageDTO> get() {
    return provideInstance(module, gsonProvider);
  }

  public static BodyParser<KvConnectMessageDTO> provideInstance(KvConnectModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    // Gson is resolved before the module is called, and each call repeats both steps.
    return proxyProvidekvConnectMessageDTOBodyParser(module, gsonProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory create(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    // Stores the arguments only; no Gson is resolved until get().
    return new KvConnectModule_ProviderModule_ProvidekvConnectMessageDTOBodyParserFactory(module, gsonProvider);
  }

  public static BodyParser<KvConnectMessageDTO> proxyProvidekvConnectMessageDTOBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    // A null parser from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providekvConnectMessageDTOBodyParser(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

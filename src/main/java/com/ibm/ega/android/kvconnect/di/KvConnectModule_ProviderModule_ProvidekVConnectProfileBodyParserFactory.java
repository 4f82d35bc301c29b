/*
 * Supplies a BodyParser for KVConnect.Profile, which KvConnectModule.ProviderModule builds from a
 * Gson instance. get() passes to provideInstance, which fetches the Gson from its Provider, and
 * proxyProvidekVConnectProfileBodyParser then calls the module and rejects null.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory implements Factory<BodyParser<KVConnect.Profile>> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Gson is fetched on each get(); the factory keeps no parser between calls.
   */
  private final Provider<Gson> gsonProvider;

  public KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory(KvConnectModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<KVConnect.Profile> get() {
    return provideInstance(module, gsonProvider);
  }

  public static BodyParser<KVConnect.Profile> provideInstance(KvConnectModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    return proxyProvidekVConnectProfileBodyParser(module, gsonProvider.get());
  }

  /**
   * Only stores the arguments; neither Gson nor the module is touched until get().
   */
  public static KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory create(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return new KvConnectModule_ProviderModule_ProvidekVConnectProfileBodyParserFactory(module, gsonProvider);
  }

  public static BodyParser<KVConnect.Profile> proxyProvidekVConnectProfileBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    // Throws NullPointerException with this message if providekVConnectProfileBodyParser returns
    // null; otherwise the parser is returned unchanged.
    return Preconditions.checkNotNull(instance.providekVConnectProfileBodyParser(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

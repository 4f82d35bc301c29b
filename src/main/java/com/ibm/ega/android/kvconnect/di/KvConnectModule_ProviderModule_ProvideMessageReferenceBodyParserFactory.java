/*
 * Makes the BodyParser for KVConnect.MessageReference from a Gson instance obtained through its
 * provider and passed to the module's provideMessageReferenceBodyParser. The Gson input has the
 * type that the Gson factory builds from a CommunicationProvider. When wired to that factory, the
 * parser therefore depends on the communication setup.
 */
package com.ibm.ega.android.kvconnect.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.kvconnect.models.item.KVConnect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory implements Factory<BodyParser<KVConnect.MessageReference>> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Source of the Gson instance. It is read once per get(), and the factory does not store the
   * value.
   */
  private final Provider<Gson> gsonProvider;

  public KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<KVConnect.MessageReference> get() {
    return provideInstance(module, gsonProvider);
  }

  public static BodyParser<KVConnect.MessageReference> provideInstance(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return proxyProvideMessageReferenceBodyParser(module, gsonProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory create(
      KvConnectModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return new KvConnectModule_ProviderModule_ProvideMessageReferenceBodyParserFactory(module, gsonProvider);
  }

  /**
   * Callers that already hold a Gson can call this directly. A null parser from the module throws
   * NullPointerException with the shown message.
   */
  public static BodyParser<KVConnect.MessageReference> proxyProvideMessageReferenceBodyParser(
      KvConnectModule.ProviderModule instance, Gson gson) {
    return Preconditions.checkNotNull(
        instance.provideMessageReferenceBodyParser(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

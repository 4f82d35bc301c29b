/*
 * Supplies the BodyParser for ConsentDTO by passing a Gson instance from the provider to the
 * module's provideConsentBodyParser. Each get() takes a Gson from the provider and calls the
 * module again, so this factory holds no parser of its own.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory implements Factory<BodyParser<ConsentDTO>> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<Gson> gsonProvider;

  public CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<ConsentDTO> get() {
    return provideInstance(module, gsonProvider);
  }

  /**
   * Resolves Gson right before the module call. If the Gson provider throws, the exception
   * propagates and no parser is made.
   */
  public static BodyParser<ConsentDTO> provideInstance(CommunicationModule.ProviderModule module,
      Provider<Gson> gsonProvider) {
    return proxyProvideConsentBodyParser(module, gsonProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory create(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return new CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory(module, gsonProvider);
  }

  public static BodyParser<ConsentDTO> proxyProvideConsentBodyParser(
      CommunicationModule.ProviderModule instance, Gson gson) {
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConsentBodyParser(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

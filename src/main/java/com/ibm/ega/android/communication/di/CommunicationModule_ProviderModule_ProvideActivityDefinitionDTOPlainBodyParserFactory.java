/*
 * Supplies a BodyParser for ActivityDefinitionDTOPlain values by passing a Gson instance to the
 * held ProviderModule's provideActivityDefinitionDTOPlainBodyParser method. get resolves the Gson
 * provider through provideInstance, and that result goes to the proxy method, which applies a
 * non-null check. create wraps a module and a Gson provider in a new factory.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory implements Factory<BodyParser<ActivityDefinitionDTOPlain>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Gson is resolved at build time, so each parser gets whatever Gson the provider returns on that
   * call.
   */
  private final Provider<Gson> gsonProvider;

  public CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BodyParser<ActivityDefinitionDTOPlain> get() {
    return provideInstance(module, gsonProvider);
  }

  public static BodyParser<ActivityDefinitionDTOPlain> provideInstance(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    // Each call to provideInstance resolves Gson once and then builds a parser through the module.
    return proxyProvideActivityDefinitionDTOPlainBodyParser(module, gsonProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory create(
      CommunicationModule.ProviderModule module, Provider<Gson> gsonProvider) {
    return new CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory(module, gsonProvider);
  }

  public static BodyParser<ActivityDefinitionDTOPlain> proxyProvideActivityDefinitionDTOPlainBodyParser(
      CommunicationModule.ProviderModule instance, Gson gson) {
    // A null parser from the module causes checkNotNull to throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideActivityDefinitionDTOPlainBodyParser(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter from MetaDTO to Meta by passing a CommunicationProvider to the
 * module's provideMetaConverter method. get() delegates to provideInstance, which resolves the
 * communication provider first and then calls the proxy method. The proxy rejects a null result.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SuggestionModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final SuggestionModule.ProviderModule module;

  /**
   * Read on each get(). In the component this is the DoubleCheck-scoped communication provider, so
   * repeated calls see the same instance.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public SuggestionModule_ProviderModule_ProvideMetaConverterFactory(
      SuggestionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  /**
   * Calls communicationProvider.get() before the module method, so any failure in building the
   * communication provider surfaces here.
   */
  public static ModelConverter<MetaDTO, Meta> provideInstance(
      SuggestionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static SuggestionModule_ProviderModule_ProvideMetaConverterFactory create(
      SuggestionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new SuggestionModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  /**
   * For callers that already hold a CommunicationProvider. Throws NullPointerException if the
   * module returns null.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      SuggestionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

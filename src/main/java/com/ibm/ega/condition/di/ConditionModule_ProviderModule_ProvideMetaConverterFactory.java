/*
 * Supplies a ModelConverter from MetaDTO to Meta by asking ConditionModule.ProviderModule to build
 * one from the CommunicationProvider that the held Provider yields. get hands off to the static
 * provideInstance, which resolves the CommunicationProvider and passes it to
 * proxyProvideMetaConverter, where the module is called and its result null-checked. The factory
 * keeps no converter of its own, so every get reaches the module again.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideMetaConverterFactory
        implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideMetaConverterFactory(
          ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    // Nothing is cached here, so each call resolves the provider and calls the module anew.
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(
          ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is looked up before the module runs, so a failure in that lookup
    // surfaces before any converter is built.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideMetaConverterFactory create(
          ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideMetaConverterFactory(
            module, communicationProvider);
  }

  /**
   * The module must return a non-null converter; if provideMetaConverter returns null,
   * checkNotNull throws NullPointerException with the given message.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
          ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
            instance.provideMetaConverter(communicationProvider),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter from MetaDTO to Meta, built by the module's provideMetaConverter from
 * a CommunicationProvider. get() calls provideInstance, which resolves the CommunicationProvider,
 * and then proxyProvideMetaConverter, which invokes the module and rejects null. Each get()
 * repeats both steps because this class keeps nothing.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger matches the full generic type, so this factory serves only ModelConverter<MetaDTO, Meta>;
 * a converter with the two types swapped would be a different binding.
 */
public final class EncounterModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final EncounterModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public EncounterModule_ProviderModule_ProvideMetaConverterFactory(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static EncounterModule_ProviderModule_ProvideMetaConverterFactory create(
      EncounterModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new EncounterModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      EncounterModule.ProviderModule module, CommunicationProvider communicationProvider) {
    // A null converter from the module makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

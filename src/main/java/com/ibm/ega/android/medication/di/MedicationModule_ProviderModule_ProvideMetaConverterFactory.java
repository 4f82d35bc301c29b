/*
 * Supplies a ModelConverter from MetaDTO to Meta, obtained from MedicationModule.ProviderModule
 * using the CommunicationProvider. The factory only stores the module and the provider. The static
 * chain, provideInstance then proxyProvideMetaConverter, resolves the CommunicationProvider and
 * asks the module for the converter, turning a null result into an exception.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideMetaConverterFactory(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is resolved on every call and the module is asked again each time.
    // Whether the same converter comes back depends on the module.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideMetaConverterFactory create(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // checkNotNull throws a NullPointerException with this message instead of letting a null
    // converter reach callers.
    ModelConverter<MetaDTO, Meta> result = Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

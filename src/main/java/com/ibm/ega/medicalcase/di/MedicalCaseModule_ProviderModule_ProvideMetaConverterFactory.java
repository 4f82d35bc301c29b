/*
 * Supplies a ModelConverter from MetaDTO to Meta by resolving a CommunicationProvider and passing
 * it to the module's provideMetaConverter method. The component wraps this factory in DoubleCheck,
 * so the one converter it produces there is shared by the entry converter and the case converter.
 */
package com.ibm.ega.medicalcase.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory
    implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final MedicalCaseModule.ProviderModule module;

  /**
   * Held as a provider so the communication provider is not resolved until a converter is
   * requested.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The communication provider is resolved first, so an exception there surfaces before the
    // module is called.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory create(
      MedicalCaseModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicalCaseModule_ProviderModule_ProvideMetaConverterFactory(
        module, communicationProvider);
  }

  /**
   * A null result from the module fails at once with a NullPointerException stating that a
   * non-nullable provides method returned null.
   */
  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      MedicalCaseModule.ProviderModule instance,
      CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideMetaConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

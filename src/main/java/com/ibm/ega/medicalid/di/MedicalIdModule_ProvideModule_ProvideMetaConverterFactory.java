/*
 * Supplies the converter between MetaDTO and Meta, which the module builds from a
 * CommunicationProvider through provideMetaConverter. Calls go from get() to provideInstance,
 * which resolves the communication provider. They then go to proxyProvideMetaConverter, which
 * invokes the module and refuses a null converter. In DaggerMedicalIdComponent this output feeds
 * MedicalIdConverter_Factory.
 */
package com.ibm.ega.medicalid.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicalIdModule_ProvideModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final MedicalIdModule.ProvideModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicalIdModule_ProvideModule_ProvideMetaConverterFactory(MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(MedicalIdModule.ProvideModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // Resolving the communication provider here means the meta converter is built only after the
    // configuration is available, because in the component the communication provider is itself
    // derived from the configuration.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static MedicalIdModule_ProvideModule_ProvideMetaConverterFactory create(
      MedicalIdModule.ProvideModule module, Provider<CommunicationProvider> communicationProvider) {
    return new MedicalIdModule_ProvideModule_ProvideMetaConverterFactory(
        module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      MedicalIdModule.ProvideModule instance, CommunicationProvider communicationProvider) {
    // A module that returns null triggers a NullPointerException with this message at injection
    // time.
    return Preconditions.checkNotNull(
        instance.provideMetaConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

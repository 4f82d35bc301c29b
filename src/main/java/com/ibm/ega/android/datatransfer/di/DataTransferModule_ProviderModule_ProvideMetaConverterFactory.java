/*
 * Provides a ModelConverter from MetaDTO to Meta, which the module builds from a
 * CommunicationProvider. The instance get() and the static provideInstance follow one path: take a
 * CommunicationProvider from its provider, call the module's provideMetaConverter, and throw a
 * NullPointerException if that returns null. The factory keeps no converter between calls.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Despite its name, this field holds a javax.inject.Provider that wraps the
   * CommunicationProvider, not the CommunicationProvider itself.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideMetaConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // The CommunicationProvider is fetched here on every call, not when the factory is created.
    return proxyProvideMetaConverter(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideMetaConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideMetaConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // The null check means that anyone injecting this converter receives an object or an
    // exception, never null.
    return Preconditions.checkNotNull(instance.provideMetaConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

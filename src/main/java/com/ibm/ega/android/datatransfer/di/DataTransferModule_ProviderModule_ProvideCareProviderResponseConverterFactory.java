/*
 * Supplies a CareProviderResponseConverter, which the ProviderModule builds around a
 * ModelConverter from MetaDTO to Meta. get() forwards to provideInstance, which resolves the meta
 * converter and calls proxyProvideCareProviderResponseConverter. That method calls the module and
 * throws NullPointerException if the module returns null. Nothing is cached, so each get() calls
 * the module again.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory
    implements Factory<CareProviderResponseConverter> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Resolved on each get(). It supplies the converter that turns MetaDTO values into Meta for the
   * module.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.module = module;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public CareProviderResponseConverter get() {
    return provideInstance(module, metaConverterProvider);
  }

  public static CareProviderResponseConverter provideInstance(
      DataTransferModule.ProviderModule module,
      Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // If the meta converter Provider throws, the module is never called.
    return proxyProvideCareProviderResponseConverter(module, metaConverterProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory
      create(
          DataTransferModule.ProviderModule module,
          Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory(
        module, metaConverterProvider);
  }

  /**
   * Lets callers that already hold a resolved converter skip the Provider. Only the returned
   * converter is null-checked, not metaConverter.
   */
  public static CareProviderResponseConverter proxyProvideCareProviderResponseConverter(
      DataTransferModule.ProviderModule instance, ModelConverter<MetaDTO, Meta> metaConverter) {
    return Preconditions.checkNotNull(
        instance.provideCareProviderResponseConverter(metaConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

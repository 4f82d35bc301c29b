/*
 * Builds the converter from MetaDTO to Meta, which needs a ContentProviderDetailsConverter and a
 * converter from SecurityDTO to SymmetricKey. get forwards both providers to provideInstance,
 * which resolves them and calls the module's provideMetaConverter through
 * proxyProvideMetaConverter. Only the module and the two providers are held, and each get asks
 * both providers again.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideMetaConverterFactory implements Factory<ModelConverter<MetaDTO, Meta>> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Resolved before the security converter on each get, since it is the first argument in
   * provideInstance.
   */
  private final Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Typed as ModelConverter<SecurityDTO, SymmetricKey>, so any provider of that exact generic type
   * can be wired here.
   */
  private final Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;

  public CommunicationModule_ProviderModule_ProvideMetaConverterFactory(
      CommunicationModule.ProviderModule module,
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    this.module = module;
    this.contentProviderDetailsConverterProvider = contentProviderDetailsConverterProvider;
    this.securityModelConverterProvider = securityModelConverterProvider;
  }

  @Override
  public ModelConverter<MetaDTO, Meta> get() {
    return provideInstance(module, contentProviderDetailsConverterProvider, securityModelConverterProvider);
  }

  public static ModelConverter<MetaDTO, Meta> provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    // Both converters are obtained first and then passed as plain values, so the module method
    // never sees the providers. An exception from the content provider details provider stops the
    // security provider from being queried.
    return proxyProvideMetaConverter(module, contentProviderDetailsConverterProvider.get(), securityModelConverterProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideMetaConverterFactory create(
      CommunicationModule.ProviderModule module,
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    return new CommunicationModule_ProviderModule_ProvideMetaConverterFactory(module, contentProviderDetailsConverterProvider, securityModelConverterProvider);
  }

  public static ModelConverter<MetaDTO, Meta> proxyProvideMetaConverter(
      CommunicationModule.ProviderModule instance,
      ContentProviderDetailsConverter contentProviderDetailsConverter,
      ModelConverter<SecurityDTO, SymmetricKey> securityModelConverter) {
    // Rejects a null meta converter with a NullPointerException rather than letting it reach
    // consumers.
    return Preconditions.checkNotNull(instance.provideMetaConverter(contentProviderDetailsConverter, securityModelConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies MetaConverter instances for Dagger from two providers: one for a
 * ContentProviderDetailsConverter and one for a converter from SecurityDTO to SymmetricKey. The
 * create method stores both providers. When get is called, it resolves them through
 * provideInstance, in that order, and builds a new MetaConverter from the two results.
 * newMetaConverter takes both converters directly.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetaConverter_Factory implements Factory<MetaConverter> {
  private final Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * This field is declared through the generic ModelConverter interface for the SecurityDTO to
   * SymmetricKey pair. Any binding for that type pair satisfies it, not only one specific
   * converter class.
   */
  private final Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider;

  public MetaConverter_Factory(
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    this.contentProviderDetailsConverterProvider = contentProviderDetailsConverterProvider;
    this.securityModelConverterProvider = securityModelConverterProvider;
  }

  @Override
  public MetaConverter get() {
    return provideInstance(
        contentProviderDetailsConverterProvider, securityModelConverterProvider);
  }

  /**
   * The content-provider-details provider is asked first and the security converter provider
   * second. If the first one throws, the second is never resolved.
   */
  public static MetaConverter provideInstance(
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    return new MetaConverter(
        contentProviderDetailsConverterProvider.get(), securityModelConverterProvider.get());
  }

  public static MetaConverter_Factory create(
      Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider,
      Provider<ModelConverter<SecurityDTO, SymmetricKey>> securityModelConverterProvider) {
    return new MetaConverter_Factory(
        contentProviderDetailsConverterProvider, securityModelConverterProvider);
  }

  public static MetaConverter newMetaConverter(
      ContentProviderDetailsConverter contentProviderDetailsConverter,
      ModelConverter<SecurityDTO, SymmetricKey> securityModelConverter) {
    return new MetaConverter(contentProviderDetailsConverter, securityModelConverter);
  }
}

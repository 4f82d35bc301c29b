/*
 * Supplies ExtendedCoreDataConverter instances to Dagger, each given a ModelConverter that maps
 * MetaDTO to Meta. get() calls provideInstance, which resolves the converter provider and
 * constructs a new ExtendedCoreDataConverter. create builds the factory, and
 * newExtendedCoreDataConverter constructs from an existing converter. The objects it produces are
 * consumed by UserProfileConverter_Factory and by the user profile network factory.
 */
package com.ibm.ega.android.profile.model.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtendedCoreDataConverter_Factory implements Factory<ExtendedCoreDataConverter> {
  /**
   * The binding must match ModelConverter<MetaDTO, Meta> exactly, including its type arguments, so
   * a converter with other type arguments cannot fill it.
   */
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public ExtendedCoreDataConverter_Factory(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {  
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override 
  public ExtendedCoreDataConverter get() {  
    return provideInstance(metaConverterProvider);
  }

  public static ExtendedCoreDataConverter provideInstance(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {  
    // A new ExtendedCoreDataConverter is created on every call, even when the meta converter
    // provider keeps returning the same instance.
    return new ExtendedCoreDataConverter(metaConverterProvider.get());
  }

  public static ExtendedCoreDataConverter_Factory create(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {  
    return new ExtendedCoreDataConverter_Factory(metaConverterProvider);
  }

  public static ExtendedCoreDataConverter newExtendedCoreDataConverter(ModelConverter<MetaDTO, Meta> metaConverter) {  
    return new ExtendedCoreDataConverter(metaConverter);
  }
}

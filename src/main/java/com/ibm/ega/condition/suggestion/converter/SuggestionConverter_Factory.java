/*
 * Creates SuggestionConverter objects wrapping a ModelConverter from MetaDTO to Meta. get and
 * provideInstance resolve the converter provider on each call and construct a new
 * SuggestionConverter, while newSuggestionConverter uses a converter the caller already holds.
 */
package com.ibm.ega.condition.suggestion.converter;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SuggestionConverter_Factory implements Factory<SuggestionConverter> {
  private final Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider;

  public SuggestionConverter_Factory(
          Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public SuggestionConverter get() {
    return provideInstance(metaConverterProvider);
  }

  public static SuggestionConverter provideInstance(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    // A new SuggestionConverter comes back on each call; whether the wrapped meta converter is
    // shared depends on how the given provider is scoped.
    return new SuggestionConverter(metaConverterProvider.get());
  }

  public static SuggestionConverter_Factory create(Provider<ModelConverter<MetaDTO, Meta>> metaConverterProvider) {
    return new SuggestionConverter_Factory(metaConverterProvider);
  }

  /**
   * No provider lookup or null check happens on this path.
   */
  public static SuggestionConverter newSuggestionConverter(ModelConverter<MetaDTO, Meta> metaConverter) {
    return new SuggestionConverter(metaConverter);
  }
}

/*
 * Builds CompositionTrackingConverter objects from a MetaConverter, a ReferenceConverter and a
 * CompositionTrackingEntryConverter. create stores one Provider for each. get resolves all three
 * through provideInstance and constructs a new converter on every call.
 * newCompositionTrackingConverter builds one from converters the caller already holds.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompositionTrackingConverter_Factory implements Factory<CompositionTrackingConverter> {
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * The entry converter comes from this package rather than from the communication converters. Its
   * provider is resolved only when get runs.
   */
  private final Provider<CompositionTrackingEntryConverter> entryConverterProvider;

  public CompositionTrackingConverter_Factory(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<CompositionTrackingEntryConverter> entryConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.entryConverterProvider = entryConverterProvider;
  }

  @Override
  public CompositionTrackingConverter get() {
    return provideInstance(
        metaConverterProvider, referenceConverterProvider, entryConverterProvider);
  }

  public static CompositionTrackingConverter provideInstance(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<CompositionTrackingEntryConverter> entryConverterProvider) {
    // Providers are asked in argument order: meta, reference, entry. If one throws, the later ones
    // are not asked and no converter is built.
    return new CompositionTrackingConverter(
        metaConverterProvider.get(), referenceConverterProvider.get(), entryConverterProvider.get());
  }

  public static CompositionTrackingConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<CompositionTrackingEntryConverter> entryConverterProvider) {
    return new CompositionTrackingConverter_Factory(
        metaConverterProvider, referenceConverterProvider, entryConverterProvider);
  }

  /**
   * Constructs the converter directly from ready converters, with no provider lookups, in the same
   * parameter order as provideInstance.
   */
  public static CompositionTrackingConverter newCompositionTrackingConverter(
      MetaConverter metaConverter,
      ReferenceConverter referenceConverter,
      CompositionTrackingEntryConverter entryConverter) {
    return new CompositionTrackingConverter(metaConverter, referenceConverter, entryConverter);
  }
}

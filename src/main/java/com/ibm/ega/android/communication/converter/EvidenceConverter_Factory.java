/*
 * Builds EvidenceConverter instances that need only a ReferenceConverter. The provider is stored
 * at construction, and each get() resolves it through provideInstance to construct a new
 * EvidenceConverter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EvidenceConverter_Factory implements Factory<EvidenceConverter> {
  private final Provider<ReferenceConverter> referenceConverterProvider;

  public EvidenceConverter_Factory(Provider<ReferenceConverter> referenceConverterProvider) {
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public EvidenceConverter get() {
    return provideInstance(referenceConverterProvider);
  }

  public static EvidenceConverter provideInstance(
      Provider<ReferenceConverter> referenceConverterProvider) {
    // The reference provider is called once per build; whether the same ReferenceConverter is
    // reused depends on that provider.
    return new EvidenceConverter(referenceConverterProvider.get());
  }

  public static EvidenceConverter_Factory create(
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new EvidenceConverter_Factory(referenceConverterProvider);
  }

  public static EvidenceConverter newEvidenceConverter(ReferenceConverter referenceConverter) {
    return new EvidenceConverter(referenceConverter);
  }
}

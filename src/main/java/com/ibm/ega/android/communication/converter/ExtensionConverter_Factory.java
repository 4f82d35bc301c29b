/*
 * Builds ExtensionConverter instances from coding, period, reference and timing converters, the
 * coding one coming from the coding subpackage. The constructor or create stores the four
 * providers. Each get() resolves them through provideInstance and constructs a new
 * ExtensionConverter. newExtensionConverter builds one from instances the caller already has.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionConverter_Factory implements Factory<ExtensionConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<TimingConverter> timingConverterProvider;

  public ExtensionConverter_Factory(Provider<CodingConverter> codingConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.timingConverterProvider = timingConverterProvider;
  }

  @Override
  public ExtensionConverter get() {
    // No instance is cached here; each call resolves all four providers again and returns a
    // distinct converter.
    return provideInstance(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider);
  }

  public static ExtensionConverter provideInstance(
      Provider<CodingConverter> codingConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    // Providers are called left to right: coding, period, reference, timing, matching the
    // ExtensionConverter constructor. A provider that throws stops the build before the later ones
    // are called.
    return new ExtensionConverter(codingConverterProvider.get(), periodConverterProvider.get(), referenceConverterProvider.get(), timingConverterProvider.get());
  }

  public static ExtensionConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    return new ExtensionConverter_Factory(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider);
  }

  /**
   * Bypasses providers entirely; argument order must follow the ExtensionConverter constructor.
   */
  public static ExtensionConverter newExtensionConverter(CodingConverter codingConverter,
      PeriodConverter periodConverter, ReferenceConverter referenceConverter,
      TimingConverter timingConverter) {
    return new ExtensionConverter(codingConverter, periodConverter, referenceConverter, timingConverter);
  }
}

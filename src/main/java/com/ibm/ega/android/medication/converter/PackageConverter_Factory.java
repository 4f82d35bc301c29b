/*
 * Builds PackageConverter objects from a codeable-concept converter and a content converter. get()
 * fetches both through providers on each call and passes them to the two-argument constructor,
 * create only wraps the providers, and newPackageConverter takes ready instances.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageConverter_Factory implements Factory<PackageConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ContentConverter> contentConverterProvider;

  public PackageConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContentConverter> contentConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.contentConverterProvider = contentConverterProvider;
  }

  @Override
  public PackageConverter get() {
    return provideInstance(codeableConceptConverterProvider, contentConverterProvider);
  }

  public static PackageConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContentConverter> contentConverterProvider) {
    // The codeable-concept provider is queried before the content provider because arguments are
    // evaluated left to right, so a failure in the first leaves the second untouched. Each call
    // creates a new PackageConverter.
    return new PackageConverter(
        codeableConceptConverterProvider.get(), contentConverterProvider.get());
  }

  public static PackageConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ContentConverter> contentConverterProvider) {
    // Each call makes a new factory and resolves neither provider.
    return new PackageConverter_Factory(codeableConceptConverterProvider, contentConverterProvider);
  }

  public static PackageConverter newPackageConverter(
      CodeableConceptConverter codeableConceptConverter, ContentConverter contentConverter) {
    return new PackageConverter(codeableConceptConverter, contentConverter);
  }
}

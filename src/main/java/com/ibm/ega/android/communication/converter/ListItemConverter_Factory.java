/*
 * Supplies ListItemConverter instances for Dagger from providers of a CodeableConceptConverter, an
 * ExtensionConverter and a ReferenceConverter. When get is called, it delegates to
 * provideInstance, which resolves the three providers in that order and passes the results to the
 * constructor, producing a new converter per call. newListItemConverter builds one from existing
 * instances.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListItemConverter_Factory implements Factory<ListItemConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * The constructor only stores references, so creating the factory costs nothing even if a
   * provider's get is expensive. All resolution happens later in provideInstance.
   */
  public ListItemConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ListItemConverter get() {
    return provideInstance(
        codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider);
  }

  /**
   * The three provider calls run in argument order. An exception from any of them stops
   * construction before the ListItemConverter constructor is reached.
   */
  public static ListItemConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ListItemConverter(
        codeableConceptConverterProvider.get(),
        extensionConverterProvider.get(),
        referenceConverterProvider.get());
  }

  public static ListItemConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ListItemConverter_Factory(
        codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider);
  }

  public static ListItemConverter newListItemConverter(
      CodeableConceptConverter codeableConceptConverter,
      ExtensionConverter extensionConverter,
      ReferenceConverter referenceConverter) {
    return new ListItemConverter(
        codeableConceptConverter, extensionConverter, referenceConverter);
  }
}

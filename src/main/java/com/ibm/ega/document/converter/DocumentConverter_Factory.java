/*
 * Assembles DocumentConverter objects from three collaborators: a document-type converter, a
 * document-source converter and a MetaConverter. The instance get path resolves each provider and
 * calls the static provideInstance. create wraps the providers in a factory, and
 * newDocumentConverter takes dependencies that are already built. Nothing is cached, so every get
 * produces a fresh converter.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentConverter_Factory implements Factory<DocumentConverter> {
  private final Provider<DocumentTypeConverter> documentTypeConverterProvider;

  private final Provider<DocumentSourceConverter> documentSourceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  public DocumentConverter_Factory(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    this.documentTypeConverterProvider = documentTypeConverterProvider;
    this.documentSourceConverterProvider = documentSourceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
  }

  @Override
  public DocumentConverter get() {
    // Each call resolves all three providers again; whether they hand back shared objects depends
    // on how those providers are bound.
    return provideInstance(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider);
  }

  public static DocumentConverter provideInstance(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    // Providers are resolved from left to right, in the constructor's parameter order of type,
    // source, meta.
    return new DocumentConverter(documentTypeConverterProvider.get(), documentSourceConverterProvider.get(), metaConverterProvider.get());
  }

  public static DocumentConverter_Factory create(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider) {
    return new DocumentConverter_Factory(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider);
  }

  public static DocumentConverter newDocumentConverter(
      DocumentTypeConverter documentTypeConverter,
      DocumentSourceConverter documentSourceConverter,
      MetaConverter metaConverter) {
    return new DocumentConverter(documentTypeConverter, documentSourceConverter, metaConverter);
  }
}

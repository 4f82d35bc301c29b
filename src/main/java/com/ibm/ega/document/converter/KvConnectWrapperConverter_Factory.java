/*
 * Builds KvConnectWrapperConverter objects from five collaborators: the document type and source
 * converters, a MetaConverter, a ReferenceConverter and a KvConnectAttachmentConverter. The
 * factory holds one provider per collaborator, and get resolves all five through provideInstance,
 * passing them to the constructor in that fixed order. create only captures the providers, and
 * newKvConnectWrapperConverter lets a caller pass resolved objects directly. Because nothing is
 * cached here, each get yields a separate wrapper converter.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvConnectWrapperConverter_Factory implements Factory<KvConnectWrapperConverter> {
  private final Provider<DocumentTypeConverter> documentTypeConverterProvider;

  private final Provider<DocumentSourceConverter> documentSourceConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  /**
   * Supplies the attachment converter, which its own factory builds without any dependencies.
   */
  private final Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverterProvider;

  public KvConnectWrapperConverter_Factory(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverterProvider) {
    this.documentTypeConverterProvider = documentTypeConverterProvider;
    this.documentSourceConverterProvider = documentSourceConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.kvConnectAttachmentConverterProvider = kvConnectAttachmentConverterProvider;
  }

  @Override
  public KvConnectWrapperConverter get() {
    // Passes the stored providers unchanged, so the static method and this instance path behave
    // the same.
    return provideInstance(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider, referenceConverterProvider, kvConnectAttachmentConverterProvider);
  }

  public static KvConnectWrapperConverter provideInstance(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverterProvider) {
    // Makes five provider lookups per call; if any provider throws, no converter is built and the
    // exception reaches the caller of get.
    return new KvConnectWrapperConverter(documentTypeConverterProvider.get(), documentSourceConverterProvider.get(), metaConverterProvider.get(), referenceConverterProvider.get(), kvConnectAttachmentConverterProvider.get());
  }

  public static KvConnectWrapperConverter_Factory create(
      Provider<DocumentTypeConverter> documentTypeConverterProvider,
      Provider<DocumentSourceConverter> documentSourceConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<KvConnectAttachmentConverter> kvConnectAttachmentConverterProvider) {
    // Stores the providers without resolving them, so building this factory constructs none of the
    // collaborators.
    return new KvConnectWrapperConverter_Factory(documentTypeConverterProvider, documentSourceConverterProvider, metaConverterProvider, referenceConverterProvider, kvConnectAttachmentConverterProvider);
  }

  public static KvConnectWrapperConverter newKvConnectWrapperConverter(
      DocumentTypeConverter documentTypeConverter,
      DocumentSourceConverter documentSourceConverter,
      MetaConverter metaConverter,
      ReferenceConverter referenceConverter,
      KvConnectAttachmentConverter kvConnectAttachmentConverter) {
    // Arguments reach the constructor in the same type, source, meta, reference, attachment order
    // that provideInstance uses.
    return new KvConnectWrapperConverter(documentTypeConverter, documentSourceConverter, metaConverter, referenceConverter, kvConnectAttachmentConverter);
  }
}

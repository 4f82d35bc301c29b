/*
 * Supplies KvConnectAttachmentConverter objects, which need no dependencies, so a single factory
 * instance without state serves every caller.
 */
package com.ibm.ega.document.converter;

import dagger.internal.Factory;

public final class KvConnectAttachmentConverter_Factory implements Factory<KvConnectAttachmentConverter> {
  private static final KvConnectAttachmentConverter_Factory INSTANCE = new KvConnectAttachmentConverter_Factory();

  @Override
  public KvConnectAttachmentConverter get() {
    return provideInstance();
  }

  public static KvConnectAttachmentConverter provideInstance() {
    return new KvConnectAttachmentConverter();
  }

  public static KvConnectAttachmentConverter_Factory create() {
    // Returns the shared factory, yet each get on it still builds a new converter.
    return INSTANCE;
  }

  public static KvConnectAttachmentConverter newKvConnectAttachmentConverter() {
    return new KvConnectAttachmentConverter();
  }
}

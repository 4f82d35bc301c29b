/*
 * Provides ContentProviderDetailsConverter, which takes no constructor arguments. create always
 * returns the same stateless INSTANCE, and get, provideInstance and the static builder each return
 * a newly constructed converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ContentProviderDetailsConverter_Factory implements Factory<ContentProviderDetailsConverter> {
  private static final ContentProviderDetailsConverter_Factory INSTANCE = new ContentProviderDetailsConverter_Factory();

  @Override
  public ContentProviderDetailsConverter get() {
    return provideInstance();
  }

  public static ContentProviderDetailsConverter provideInstance() {
    return new ContentProviderDetailsConverter();
  }

  public static ContentProviderDetailsConverter_Factory create() {
    return INSTANCE;
  }

  public static ContentProviderDetailsConverter newContentProviderDetailsConverter() {
    return new ContentProviderDetailsConverter();
  }
}

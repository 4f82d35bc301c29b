/*
 * Hands out ConsentLogEntryConverter, which needs no dependencies. create returns the single
 * shared INSTANCE, and every get() or static builder call constructs a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ConsentLogEntryConverter_Factory implements Factory<ConsentLogEntryConverter> {
  private static final ConsentLogEntryConverter_Factory INSTANCE = new ConsentLogEntryConverter_Factory();

  @Override
  public ConsentLogEntryConverter get() {
    return provideInstance();
  }

  public static ConsentLogEntryConverter provideInstance() {
    return new ConsentLogEntryConverter();
  }

  public static ConsentLogEntryConverter_Factory create() {
    return INSTANCE;
  }

  public static ConsentLogEntryConverter newConsentLogEntryConverter() {
    return new ConsentLogEntryConverter();
  }
}

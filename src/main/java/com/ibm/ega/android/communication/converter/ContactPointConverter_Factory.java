/*
 * Provides ContactPointConverter without dependencies. The shared INSTANCE is returned by each
 * create call, while get and both static methods build a new converter each time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ContactPointConverter_Factory implements Factory<ContactPointConverter> {
  private static final ContactPointConverter_Factory INSTANCE = new ContactPointConverter_Factory();

  @Override
  public ContactPointConverter get() {
    return provideInstance();
  }

  public static ContactPointConverter provideInstance() {
    return new ContactPointConverter();
  }

  public static ContactPointConverter_Factory create() {
    return INSTANCE;
  }

  public static ContactPointConverter newContactPointConverter() {
    return new ContactPointConverter();
  }
}

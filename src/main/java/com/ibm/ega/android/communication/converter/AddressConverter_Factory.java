/*
 * Provides AddressConverter, which has no dependencies: create() hands back the single shared
 * factory, and get() builds a new converter each time it is called.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AddressConverter_Factory implements Factory<AddressConverter> {
  // Carries no state, so one instance serves every create() call.
  private static final AddressConverter_Factory INSTANCE = new AddressConverter_Factory();

  @Override
  public AddressConverter get() {
    return provideInstance();
  }

  public static AddressConverter provideInstance() {
    return new AddressConverter();
  }

  public static AddressConverter_Factory create() {
    return INSTANCE;
  }

  public static AddressConverter newAddressConverter() {
    return new AddressConverter();
  }
}

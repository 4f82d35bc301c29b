/*
 * Supplies EgaConfigurationConverter instances through Dagger's Factory interface. create hands
 * out one shared, stateless factory, while get, provideInstance and newEgaConfigurationConverter
 * each construct a new converter on every call, with no caching.
 */
package com.ibm.ega.android.communication.models.mapper;

import dagger.internal.Factory;

public final class EgaConfigurationConverter_Factory implements Factory<EgaConfigurationConverter> {
  private static final EgaConfigurationConverter_Factory INSTANCE = new EgaConfigurationConverter_Factory();

  @Override
  public EgaConfigurationConverter get() {
    return provideInstance();
  }

  public static EgaConfigurationConverter provideInstance() {
    return new EgaConfigurationConverter();
  }

  public static EgaConfigurationConverter_Factory create() {
    return INSTANCE;
  }

  public static EgaConfigurationConverter newEgaConfigurationConverter() {
    return new EgaConfigurationConverter();
  }
}

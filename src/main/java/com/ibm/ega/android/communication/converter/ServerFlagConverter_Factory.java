/*
 * Supplies ServerFlagConverter objects for Dagger. No dependencies are involved, so one shared
 * INSTANCE serves every create() call, while get() and newServerFlagConverter each return a new
 * converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ServerFlagConverter_Factory implements Factory<ServerFlagConverter> {
  private static final ServerFlagConverter_Factory INSTANCE = new ServerFlagConverter_Factory();

  @Override
  public ServerFlagConverter get() {
    return provideInstance();
  }

  public static ServerFlagConverter provideInstance() {
    return new ServerFlagConverter();
  }

  public static ServerFlagConverter_Factory create() {
    return INSTANCE;
  }

  public static ServerFlagConverter newServerFlagConverter() {
    return new ServerFlagConverter();
  }
}

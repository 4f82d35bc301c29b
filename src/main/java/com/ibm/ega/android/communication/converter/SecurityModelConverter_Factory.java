/*
 * Supplies SecurityModelConverter objects for Dagger. The converter needs no dependencies, so
 * create() always returns the single stateless INSTANCE, and each get() or
 * newSecurityModelConverter call builds a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class SecurityModelConverter_Factory implements Factory<SecurityModelConverter> {
  private static final SecurityModelConverter_Factory INSTANCE = new SecurityModelConverter_Factory();

  @Override
  public SecurityModelConverter get() {
    return provideInstance();
  }

  public static SecurityModelConverter provideInstance() {
    return new SecurityModelConverter();
  }

  public static SecurityModelConverter_Factory create() {
    return INSTANCE;
  }

  public static SecurityModelConverter newSecurityModelConverter() {
    return new SecurityModelConverter();
  }
}

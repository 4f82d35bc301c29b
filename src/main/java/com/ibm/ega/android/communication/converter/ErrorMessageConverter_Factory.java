/*
 * Provides ErrorMessageConverter, which has no dependencies. Each create call returns the one
 * INSTANCE, and every get or static builder call makes a new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ErrorMessageConverter_Factory implements Factory<ErrorMessageConverter> {
  private static final ErrorMessageConverter_Factory INSTANCE = new ErrorMessageConverter_Factory();

  @Override
  public ErrorMessageConverter get() {
    return provideInstance();
  }

  public static ErrorMessageConverter provideInstance() {
    return new ErrorMessageConverter();
  }

  public static ErrorMessageConverter_Factory create() {
    return INSTANCE;
  }

  public static ErrorMessageConverter newErrorMessageConverter() {
    return new ErrorMessageConverter();
  }
}

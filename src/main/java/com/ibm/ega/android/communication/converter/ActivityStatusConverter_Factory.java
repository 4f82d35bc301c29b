/*
 * Provides ActivityStatusConverter, which takes no dependencies, so create() always returns one
 * shared factory while get() constructs a new converter on every call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityStatusConverter_Factory implements Factory<ActivityStatusConverter> {
  // Holds no state, which is why a single instance can be reused by every create() call.
  private static final ActivityStatusConverter_Factory INSTANCE = new ActivityStatusConverter_Factory();

  @Override
  public ActivityStatusConverter get() {
    return provideInstance();
  }

  public static ActivityStatusConverter provideInstance() {
    return new ActivityStatusConverter();
  }

  public static ActivityStatusConverter_Factory create() {
    return INSTANCE;
  }

  public static ActivityStatusConverter newActivityStatusConverter() {
    return new ActivityStatusConverter();
  }
}

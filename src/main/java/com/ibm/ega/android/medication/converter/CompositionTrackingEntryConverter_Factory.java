/*
 * Supplies CompositionTrackingEntryConverter objects, which need no dependencies. Because the
 * factory holds no state, create always returns the one shared INSTANCE. get and
 * newCompositionTrackingEntryConverter still return a new converter on every call.
 */
package com.ibm.ega.android.medication.converter;

import dagger.internal.Factory;

public final class CompositionTrackingEntryConverter_Factory implements Factory<CompositionTrackingEntryConverter> {
  private static final CompositionTrackingEntryConverter_Factory INSTANCE = new CompositionTrackingEntryConverter_Factory();

  @Override
  public CompositionTrackingEntryConverter get() {
    return provideInstance();
  }

  public static CompositionTrackingEntryConverter provideInstance() {
    return new CompositionTrackingEntryConverter();
  }

  public static CompositionTrackingEntryConverter_Factory create() {
    return INSTANCE;
  }

  public static CompositionTrackingEntryConverter newCompositionTrackingEntryConverter() {
    return new CompositionTrackingEntryConverter();
  }
}

/*
 * Produces EncounterStatusConverter instances, which need no dependencies, so one shared factory
 * INSTANCE serves every create() call. get() and provideInstance still construct a new converter
 * each time.
 */
package com.ibm.ega.encounter.converter;

import dagger.internal.Factory;

public final class EncounterStatusConverter_Factory
    implements Factory<EncounterStatusConverter> {
  private static final EncounterStatusConverter_Factory INSTANCE =
      new EncounterStatusConverter_Factory();

  @Override
  public EncounterStatusConverter get() {
    return provideInstance();
  }

  public static EncounterStatusConverter provideInstance() {
    return new EncounterStatusConverter();
  }

  public static EncounterStatusConverter_Factory create() {
    return INSTANCE;
  }

  public static EncounterStatusConverter newEncounterStatusConverter() {
    return new EncounterStatusConverter();
  }
}

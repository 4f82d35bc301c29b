/*
 * Supplies AmbulantDiagnosesConverter objects for Dagger. The converter needs no dependencies, so
 * create() returns one shared factory INSTANCE, while get() and both static builders construct a
 * new converter on every call.
 */
package com.ibm.ega.android.claim.converter;

import dagger.internal.Factory;

public final class AmbulantDiagnosesConverter_Factory implements Factory<AmbulantDiagnosesConverter> {
  private static final AmbulantDiagnosesConverter_Factory INSTANCE = new AmbulantDiagnosesConverter_Factory();

  @Override
  public AmbulantDiagnosesConverter get() {
    return provideInstance();
  }

  public static AmbulantDiagnosesConverter provideInstance() {
    return new AmbulantDiagnosesConverter();
  }

  public static AmbulantDiagnosesConverter_Factory create() {
    return INSTANCE;
  }

  public static AmbulantDiagnosesConverter newAmbulantDiagnosesConverter() {
    return new AmbulantDiagnosesConverter();
  }
}

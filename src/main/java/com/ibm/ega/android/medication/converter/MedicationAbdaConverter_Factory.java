/*
 * Supplies MedicationAbdaConverter objects, which need no dependencies. create always returns the
 * single shared INSTANCE because the factory holds no state, but every get builds a new converter.
 */
package com.ibm.ega.android.medication.converter;

import dagger.internal.Factory;

public final class MedicationAbdaConverter_Factory implements Factory<MedicationAbdaConverter> {
  private static final MedicationAbdaConverter_Factory INSTANCE = new MedicationAbdaConverter_Factory();

  @Override
  public MedicationAbdaConverter get() {
    return provideInstance();
  }

  public static MedicationAbdaConverter provideInstance() {
    return new MedicationAbdaConverter();
  }

  public static MedicationAbdaConverter_Factory create() {
    return INSTANCE;
  }

  public static MedicationAbdaConverter newMedicationAbdaConverter() {
    return new MedicationAbdaConverter();
  }
}

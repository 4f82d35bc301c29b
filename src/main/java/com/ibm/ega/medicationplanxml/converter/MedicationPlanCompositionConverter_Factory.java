/*
 * Supplies MedicationPlanCompositionConverter objects through Dagger's Factory interface. get and
 * the static helpers construct a new converter on every call.
 */
package com.ibm.ega.medicationplanxml.converter;

import dagger.internal.Factory;

public final class MedicationPlanCompositionConverter_Factory implements Factory<MedicationPlanCompositionConverter> {
  /**
   * The factory holds no state, so create hands every caller this one static instance.
   */
  private static final MedicationPlanCompositionConverter_Factory INSTANCE = new MedicationPlanCompositionConverter_Factory();

  @Override
  public MedicationPlanCompositionConverter get() {
    return provideInstance();
  }

  public static MedicationPlanCompositionConverter provideInstance() {
    return new MedicationPlanCompositionConverter();
  }

  public static MedicationPlanCompositionConverter_Factory create() {
    return INSTANCE;
  }

  public static MedicationPlanCompositionConverter newMedicationPlanCompositionConverter() {
    return new MedicationPlanCompositionConverter();
  }
}

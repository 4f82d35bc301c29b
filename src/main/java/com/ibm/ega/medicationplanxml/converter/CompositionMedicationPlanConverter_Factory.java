/*
 * Supplies CompositionMedicationPlanConverter objects through Dagger's Factory interface. get and
 * the static helpers construct a new converter on every call.
 */
package com.ibm.ega.medicationplanxml.converter;

import dagger.internal.Factory;

public final class CompositionMedicationPlanConverter_Factory implements Factory<CompositionMedicationPlanConverter> {
  /**
   * The factory holds no state, so create hands every caller this one static instance.
   */
  private static final CompositionMedicationPlanConverter_Factory INSTANCE = new CompositionMedicationPlanConverter_Factory();

  @Override
  public CompositionMedicationPlanConverter get() {
    return provideInstance();
  }

  public static CompositionMedicationPlanConverter provideInstance() {
    return new CompositionMedicationPlanConverter();
  }

  public static CompositionMedicationPlanConverter_Factory create() {
    return INSTANCE;
  }

  public static CompositionMedicationPlanConverter newCompositionMedicationPlanConverter() {
    return new CompositionMedicationPlanConverter();
  }
}

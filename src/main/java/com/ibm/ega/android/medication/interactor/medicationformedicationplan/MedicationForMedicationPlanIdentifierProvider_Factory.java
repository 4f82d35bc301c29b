/*
 * Produces MedicationForMedicationPlanIdentifierProvider objects, which need no dependencies, so a
 * single stateless factory object is shared.
 */
package com.ibm.ega.android.medication.interactor.medicationformedicationplan;

import dagger.internal.Factory;

public final class MedicationForMedicationPlanIdentifierProvider_Factory implements Factory<MedicationForMedicationPlanIdentifierProvider> {
  /**
   * create() hands back this one object, while each get() returns a freshly constructed identifier
   * provider.
   */
  private static final MedicationForMedicationPlanIdentifierProvider_Factory INSTANCE = new MedicationForMedicationPlanIdentifierProvider_Factory();

  @Override
  public MedicationForMedicationPlanIdentifierProvider get() {
    return provideInstance();
  }

  public static MedicationForMedicationPlanIdentifierProvider provideInstance() {
    return new MedicationForMedicationPlanIdentifierProvider();
  }

  public static MedicationForMedicationPlanIdentifierProvider_Factory create() {
    return INSTANCE;
  }

  public static MedicationForMedicationPlanIdentifierProvider newMedicationForMedicationPlanIdentifierProvider() {
    return new MedicationForMedicationPlanIdentifierProvider();
  }
}

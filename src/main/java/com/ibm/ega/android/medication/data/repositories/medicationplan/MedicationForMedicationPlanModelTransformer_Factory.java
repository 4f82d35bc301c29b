/*
 * Supplies MedicationForMedicationPlanModelTransformer objects to Dagger from a factory that needs
 * no inputs, so create() always returns one shared factory object, while get() and provideInstance
 * each construct a new transformer.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan;

import dagger.internal.Factory;

public final class MedicationForMedicationPlanModelTransformer_Factory implements Factory<MedicationForMedicationPlanModelTransformer> {
  /**
   * The factory has no state, so this single eager instance is what create() hands out.
   */
  private static final MedicationForMedicationPlanModelTransformer_Factory INSTANCE = new MedicationForMedicationPlanModelTransformer_Factory();

  @Override
  public MedicationForMedicationPlanModelTransformer get() {
    return provideInstance();
  }

  public static MedicationForMedicationPlanModelTransformer provideInstance() {
    // Each call returns a newly built transformer; nothing is kept between calls.
    return new MedicationForMedicationPlanModelTransformer();
  }

  public static MedicationForMedicationPlanModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static MedicationForMedicationPlanModelTransformer newMedicationForMedicationPlanModelTransformer(
      ) {
    // Same as provideInstance, for callers that build the transformer without Dagger.
    return new MedicationForMedicationPlanModelTransformer();
  }
}

/*
 * Supplies MedicationAdministrationModelTransformer objects to Dagger with a factory that has no
 * dependencies, so create() always returns one shared factory object, while get() and
 * provideInstance each build a new transformer.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration;

import dagger.internal.Factory;

public final class MedicationAdministrationModelTransformer_Factory implements Factory<MedicationAdministrationModelTransformer> {
  /**
   * With no fields, one eagerly created factory can serve every caller of create().
   */
  private static final MedicationAdministrationModelTransformer_Factory INSTANCE = new MedicationAdministrationModelTransformer_Factory();

  @Override
  public MedicationAdministrationModelTransformer get() {
    return provideInstance();
  }

  public static MedicationAdministrationModelTransformer provideInstance() {
    // Builds a new transformer per call; this factory caches nothing.
    return new MedicationAdministrationModelTransformer();
  }

  public static MedicationAdministrationModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static MedicationAdministrationModelTransformer newMedicationAdministrationModelTransformer(
      ) {
    // Equivalent to provideInstance, offered for code that builds the transformer directly.
    return new MedicationAdministrationModelTransformer();
  }
}

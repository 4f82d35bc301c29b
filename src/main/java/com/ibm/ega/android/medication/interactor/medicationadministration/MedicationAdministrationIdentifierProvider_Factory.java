/*
 * Produces MedicationAdministrationIdentifierProvider objects, which take no constructor
 * arguments, through one shared, stateless factory.
 */
package com.ibm.ega.android.medication.interactor.medicationadministration;

import dagger.internal.Factory;

public final class MedicationAdministrationIdentifierProvider_Factory implements Factory<MedicationAdministrationIdentifierProvider> {
  /**
   * create() returns this same object every time. get() and provideInstance still construct a new
   * identifier provider per call.
   */
  private static final MedicationAdministrationIdentifierProvider_Factory INSTANCE = new MedicationAdministrationIdentifierProvider_Factory();

  @Override
  public MedicationAdministrationIdentifierProvider get() {
    return provideInstance();
  }

  public static MedicationAdministrationIdentifierProvider provideInstance() {
    return new MedicationAdministrationIdentifierProvider();
  }

  public static MedicationAdministrationIdentifierProvider_Factory create() {
    return INSTANCE;
  }

  public static MedicationAdministrationIdentifierProvider newMedicationAdministrationIdentifierProvider() {
    return new MedicationAdministrationIdentifierProvider();
  }
}

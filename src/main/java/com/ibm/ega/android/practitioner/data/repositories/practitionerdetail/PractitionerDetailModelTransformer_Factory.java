/*
 * Supplies PractitionerDetailModelTransformer objects, built with no arguments, through Dagger's
 * Factory interface.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import dagger.internal.Factory;

public final class PractitionerDetailModelTransformer_Factory implements Factory<PractitionerDetailModelTransformer> {
  /**
   * The factory holds no state, so create hands every caller this one static instance. Each get or
   * provideInstance call still returns a separate transformer.
   */
  private static final PractitionerDetailModelTransformer_Factory INSTANCE = new PractitionerDetailModelTransformer_Factory();

  @Override
  public PractitionerDetailModelTransformer get() {
    return provideInstance();
  }

  public static PractitionerDetailModelTransformer provideInstance() {
    return new PractitionerDetailModelTransformer();
  }

  public static PractitionerDetailModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static PractitionerDetailModelTransformer newPractitionerDetailModelTransformer() {
    return new PractitionerDetailModelTransformer();
  }
}

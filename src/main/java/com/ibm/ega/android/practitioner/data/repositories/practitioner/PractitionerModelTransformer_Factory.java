/*
 * Supplies PractitionerModelTransformer objects, which take no constructor arguments, through
 * Dagger's Factory interface.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner;

import dagger.internal.Factory;

public final class PractitionerModelTransformer_Factory implements Factory<PractitionerModelTransformer> {
  /**
   * The factory holds no providers, so a single static instance serves every caller of create. The
   * transformer is not shared: get and provideInstance still return a new one each time.
   */
  private static final PractitionerModelTransformer_Factory INSTANCE = new PractitionerModelTransformer_Factory();

  @Override
  public PractitionerModelTransformer get() {
    return provideInstance();
  }

  public static PractitionerModelTransformer provideInstance() {
    return new PractitionerModelTransformer();
  }

  public static PractitionerModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static PractitionerModelTransformer newPractitionerModelTransformer() {
    return new PractitionerModelTransformer();
  }
}

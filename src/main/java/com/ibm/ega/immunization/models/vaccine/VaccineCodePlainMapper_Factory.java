/*
 * Supplies VaccineCodePlainMapper objects for dependency injection. The mapper takes no
 * dependencies, so one shared factory INSTANCE serves every caller, yet get() still builds a fresh
 * mapper on each call.
 */
package com.ibm.ega.immunization.models.vaccine;

import dagger.internal.Factory;

public final class VaccineCodePlainMapper_Factory implements Factory<VaccineCodePlainMapper> {
  private static final VaccineCodePlainMapper_Factory INSTANCE = new VaccineCodePlainMapper_Factory();

  @Override
  public VaccineCodePlainMapper get() {
    return provideInstance();
  }

  public static VaccineCodePlainMapper provideInstance() {
    return new VaccineCodePlainMapper();
  }

  public static VaccineCodePlainMapper_Factory create() {
    // Always the same factory object, unlike get(), which allocates a new mapper each time.
    return INSTANCE;
  }

  public static VaccineCodePlainMapper newVaccineCodePlainMapper() {
    return new VaccineCodePlainMapper();
  }
}

/*
 * Supplies PractitionerIdentifierProvider instances with no dependencies, so one shared factory
 * object serves every caller of create, while each get call still builds a fresh provider.
 */
package com.ibm.ega.android.practitioner.interactor;

import dagger.internal.Factory;

public final class PractitionerIdentifierProvider_Factory implements Factory<PractitionerIdentifierProvider> {
  /**
   * Holds no state, so a single eagerly created factory is enough for all callers.
   */
  private static final PractitionerIdentifierProvider_Factory INSTANCE = new PractitionerIdentifierProvider_Factory();

  @Override
  public PractitionerIdentifierProvider get() {
    return provideInstance();
  }

  public static PractitionerIdentifierProvider provideInstance() {
    return new PractitionerIdentifierProvider();
  }

  public static PractitionerIdentifierProvider_Factory create() {
    return INSTANCE;
  }

  public static PractitionerIdentifierProvider newPractitionerIdentifierProvider() {
    return new PractitionerIdentifierProvider();
  }
}

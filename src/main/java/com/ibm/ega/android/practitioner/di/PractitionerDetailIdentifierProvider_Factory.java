/*
 * Dagger factory for PractitionerDetailIdentifierProvider that constructs a new provider on every
 * get; create always returns one shared, stateless factory.
 */
package com.ibm.ega.android.practitioner.di;

import dagger.internal.Factory;

public final class PractitionerDetailIdentifierProvider_Factory implements Factory<PractitionerDetailIdentifierProvider> {
  /**
   * Safe to share because the factory holds no fields and creates a fresh object on each request.
   */
  private static final PractitionerDetailIdentifierProvider_Factory INSTANCE = new PractitionerDetailIdentifierProvider_Factory();

  @Override
  public PractitionerDetailIdentifierProvider get() {
    return provideInstance();
  }

  public static PractitionerDetailIdentifierProvider provideInstance() {
    return new PractitionerDetailIdentifierProvider();
  }

  public static PractitionerDetailIdentifierProvider_Factory create() {
    return INSTANCE;
  }

  public static PractitionerDetailIdentifierProvider newPractitionerDetailIdentifierProvider() {
    return new PractitionerDetailIdentifierProvider();
  }
}

/*
 * Produces CompositionIdentifierProvider objects, which take no dependencies, so one shared
 * factory serves every caller.
 */
package com.ibm.ega.android.medication.interactor.composition;

import dagger.internal.Factory;

public final class CompositionIdentifierProvider_Factory implements Factory<CompositionIdentifierProvider> {
  /**
   * The factory holds no state, so create() hands out this single object. get() still builds a new
   * identifier provider on each call.
   */
  private static final CompositionIdentifierProvider_Factory INSTANCE = new CompositionIdentifierProvider_Factory();

  @Override
  public CompositionIdentifierProvider get() {
    return provideInstance();
  }

  public static CompositionIdentifierProvider provideInstance() {
    return new CompositionIdentifierProvider();
  }

  public static CompositionIdentifierProvider_Factory create() {
    return INSTANCE;
  }

  public static CompositionIdentifierProvider newCompositionIdentifierProvider() {
    return new CompositionIdentifierProvider();
  }
}

/*
 * Hands out new CompositionModelTransformer objects, which take no dependencies, through a factory
 * with no instance fields.
 */
package com.ibm.ega.android.medication.data.repositories.composition;

import dagger.internal.Factory;

public final class CompositionModelTransformer_Factory
    implements Factory<CompositionModelTransformer> {
  /**
   * Because the factory holds no state, create() returns this one shared object every time, while
   * get() still builds a new transformer.
   */
  private static final CompositionModelTransformer_Factory INSTANCE =
      new CompositionModelTransformer_Factory();

  @Override
  public CompositionModelTransformer get() {
    return provideInstance();
  }

  public static CompositionModelTransformer provideInstance() {
    return new CompositionModelTransformer();
  }

  public static CompositionModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static CompositionModelTransformer newCompositionModelTransformer() {
    return new CompositionModelTransformer();
  }
}

/*
 * Supplies CompositionTrackingModelTransformer objects to Dagger through a factory that needs no
 * dependencies, so create() hands out one shared factory object, while each get() still builds a
 * new transformer.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking;

import dagger.internal.Factory;

public final class CompositionTrackingModelTransformer_Factory implements Factory<CompositionTrackingModelTransformer> {
  /**
   * The factory has no fields to differ by, so a single eagerly built instance can serve all
   * create() callers.
   */
  private static final CompositionTrackingModelTransformer_Factory INSTANCE = new CompositionTrackingModelTransformer_Factory();

  @Override
  public CompositionTrackingModelTransformer get() {
    return provideInstance();
  }

  public static CompositionTrackingModelTransformer provideInstance() {
    // Returns a fresh transformer on each call; nothing is cached in this factory.
    return new CompositionTrackingModelTransformer();
  }

  public static CompositionTrackingModelTransformer_Factory create() {
    return INSTANCE;
  }

  public static CompositionTrackingModelTransformer newCompositionTrackingModelTransformer() {
    // Same result as provideInstance, exposed for callers that construct the transformer directly.
    return new CompositionTrackingModelTransformer();
  }
}

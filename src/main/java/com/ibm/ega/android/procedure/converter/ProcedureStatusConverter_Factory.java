/*
 * Supplies ProcedureStatusConverter instances, which need no dependencies, so create always hands
 * back one shared factory while get and newProcedureStatusConverter each construct a new
 * converter.
 */
package com.ibm.ega.android.procedure.converter;

import dagger.internal.Factory;

public final class ProcedureStatusConverter_Factory implements Factory<ProcedureStatusConverter> {
  private static final ProcedureStatusConverter_Factory INSTANCE = new ProcedureStatusConverter_Factory();

  @Override
  public ProcedureStatusConverter get() {
    return provideInstance();
  }

  public static ProcedureStatusConverter provideInstance() {
    return new ProcedureStatusConverter();
  }

  public static ProcedureStatusConverter_Factory create() {
    return INSTANCE;
  }

  public static ProcedureStatusConverter newProcedureStatusConverter() {
    return new ProcedureStatusConverter();
  }
}

/*
 * Supplies ConditionVerificationStatusConverter through Dagger's Factory interface. The converter
 * takes no dependencies, so create always returns the one stateless INSTANCE, while get,
 * provideInstance and newConditionVerificationStatusConverter each construct a new converter per
 * call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class ConditionVerificationStatusConverter_Factory implements Factory<ConditionVerificationStatusConverter> {
  private static final ConditionVerificationStatusConverter_Factory INSTANCE = new ConditionVerificationStatusConverter_Factory();

  @Override
  public ConditionVerificationStatusConverter get() {
    return provideInstance();
  }

  public static ConditionVerificationStatusConverter provideInstance() {
    return new ConditionVerificationStatusConverter();
  }

  public static ConditionVerificationStatusConverter_Factory create() {
    return INSTANCE;
  }

  public static ConditionVerificationStatusConverter newConditionVerificationStatusConverter() {
    return new ConditionVerificationStatusConverter();
  }
}

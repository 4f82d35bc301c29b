/*
 * Supplies MoneyConverter instances for Dagger. MoneyConverter needs no dependencies, so create
 * always hands out the single shared factory, while get builds a new converter on each call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class MoneyConverter_Factory implements Factory<MoneyConverter> {
  private static final MoneyConverter_Factory INSTANCE = new MoneyConverter_Factory();

  @Override
  public MoneyConverter get() {
    return provideInstance();
  }

  public static MoneyConverter provideInstance() {
    return new MoneyConverter();
  }

  public static MoneyConverter_Factory create() {
    return INSTANCE;
  }

  public static MoneyConverter newMoneyConverter() {
    return new MoneyConverter();
  }
}

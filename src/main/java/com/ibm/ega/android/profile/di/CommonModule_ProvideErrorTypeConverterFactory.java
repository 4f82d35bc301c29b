/*
 * Exposes the error converter of CommonModule, a Kotlin Function1 from Throwable to EgaError, as a
 * Dagger binding. It needs no providers: get() just invokes the module method on the stored module
 * and rejects a null function.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.common.EgaError;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function1;

public final class CommonModule_ProvideErrorTypeConverterFactory implements Factory<Function1<Throwable, EgaError>> {
  private final CommonModule module;

  public CommonModule_ProvideErrorTypeConverterFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public Function1<Throwable, EgaError> get() {
    return provideInstance(module);
  }

  /**
   * With no dependencies to resolve, this does the same as the proxy method it calls.
   */
  public static Function1<Throwable, EgaError> provideInstance(CommonModule module) {
    return proxyProvideErrorTypeConverter(module);
  }

  public static CommonModule_ProvideErrorTypeConverterFactory create(CommonModule module) {
    return new CommonModule_ProvideErrorTypeConverterFactory(module);
  }

  public static Function1<Throwable, EgaError> proxyProvideErrorTypeConverter(CommonModule instance) {
    return Preconditions.checkNotNull(instance.provideErrorTypeConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

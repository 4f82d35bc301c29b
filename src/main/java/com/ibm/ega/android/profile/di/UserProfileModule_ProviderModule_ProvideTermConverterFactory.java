/*
 * Supplies a TermConverter from the module's argument-free provideTermConverter. get() delegates
 * to provideInstance and then to proxyProvideTermConverter, which calls the module and null-checks
 * the converter.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.model.converter.TermConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideTermConverterFactory implements Factory<TermConverter> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideTermConverterFactory(
      UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public TermConverter get() {
    return provideInstance(module);
  }

  public static TermConverter provideInstance(UserProfileModule.ProviderModule module) {
    // There are no dependencies to resolve, so this simply forwards the module.
    return proxyProvideTermConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideTermConverterFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideTermConverterFactory(module);
  }

  public static TermConverter proxyProvideTermConverter(UserProfileModule.ProviderModule instance) {
    // Each call reaches the module again; whether converters are shared depends on the module
    // method, not this class. A null result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideTermConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

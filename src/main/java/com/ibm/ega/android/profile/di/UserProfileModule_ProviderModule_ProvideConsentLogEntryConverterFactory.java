/*
 * Supplies a ConsentLogEntryConverter by calling
 * UserProfileModule.ProviderModule.provideConsentLogEntryConverter, which takes no arguments. Each
 * get call invokes the module again and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory implements Factory<ConsentLogEntryConverter> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory(
      UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ConsentLogEntryConverter get() {
    return provideInstance(module);
  }

  public static ConsentLogEntryConverter provideInstance(UserProfileModule.ProviderModule module) {
    // With no dependencies to resolve, this forwards directly to the module call.
    return proxyProvideConsentLogEntryConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideConsentLogEntryConverterFactory(module);
  }

  public static ConsentLogEntryConverter proxyProvideConsentLogEntryConverter(
      UserProfileModule.ProviderModule instance) {
    // checkNotNull raises a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideConsentLogEntryConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

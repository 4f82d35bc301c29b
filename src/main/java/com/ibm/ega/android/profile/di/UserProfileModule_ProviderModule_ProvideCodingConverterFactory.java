/*
 * Supplies a ModelConverter from CodingDTO to Coding by calling
 * UserProfileModule.ProviderModule.provideCodingConverter, which needs no dependencies. Each get
 * call asks the module again and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO;
import com.ibm.ega.android.communication.models.items.Coding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideCodingConverterFactory implements Factory<ModelConverter<CodingDTO, Coding>> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideCodingConverterFactory(UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<CodingDTO, Coding> get() {
    return provideInstance(module);
  }

  public static ModelConverter<CodingDTO, Coding> provideInstance(
      UserProfileModule.ProviderModule module) {
    // With no Provider arguments to resolve, this goes straight to the module call.
    return proxyProvideCodingConverter(module);
  }

  public static UserProfileModule_ProviderModule_ProvideCodingConverterFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideCodingConverterFactory(module);
  }

  public static ModelConverter<CodingDTO, Coding> proxyProvideCodingConverter(
      UserProfileModule.ProviderModule instance) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // rather than passing null on.
    return Preconditions.checkNotNull(instance.provideCodingConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

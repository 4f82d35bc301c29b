/*
 * Supplies a ModelConverter from CodingDTO to Coding by calling provideCodingConverter on the held
 * ProviderModule, which takes no arguments. get goes through provideInstance to the proxy method.
 * That method applies the non-null check, so a missing converter fails at injection time and not
 * later.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO;
import com.ibm.ega.android.communication.models.items.Coding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideCodingConverterFactory implements Factory<ModelConverter<CodingDTO, Coding>> {
  /**
   * The module reference is the factory's only state, and every build calls its
   * provideCodingConverter method.
   */
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideCodingConverterFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public ModelConverter<CodingDTO, Coding> get() {
    return provideInstance(module);
  }

  public static ModelConverter<CodingDTO, Coding> provideInstance(
      CommunicationModule.ProviderModule module) {
    return proxyProvideCodingConverter(module);
  }

  public static CommunicationModule_ProviderModule_ProvideCodingConverterFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideCodingConverterFactory(module);
  }

  public static ModelConverter<CodingDTO, Coding> proxyProvideCodingConverter(
      CommunicationModule.ProviderModule instance) {
    // checkNotNull throws a NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideCodingConverter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

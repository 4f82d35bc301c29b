/*
 * Provides a ModelConverter from SecurityDTO to SymmetricKey by passing a CommunicationProvider,
 * obtained from an injected provider, to the module's provideSecurityModelConverter. The call
 * chain runs from get() to provideInstance, which resolves the CommunicationProvider. From there
 * it goes to proxyProvideSecurityModelConverter, which calls the module and refuses a null
 * converter.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GdtModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final GdtModule.ProviderModule module;

  /**
   * Source of the CommunicationProvider handed to the module; its get() runs on each provision.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public GdtModule_ProviderModule_ProvideSecurityModelConverterFactory(
      GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // No converter is cached here; repeated calls ask the module again, so whether instances
    // repeat depends on the module.
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  /**
   * Lets callers build the factory without naming the constructor; no dependency is resolved at
   * this point.
   */
  public static GdtModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      GdtModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new GdtModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      GdtModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // Non-null is enforced here: a null converter leads to a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey by passing a resolved
 * CommunicationProvider to provideSecurityModelConverter on the held ProviderModule. get()
 * resolves the provider on every call, asks the module for a converter, and rejects a null result.
 * Nothing is stored between calls, so reuse of a converter depends on the module and the provider.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ProcedureModule.ProviderModule module;

  /**
   * Supplies the CommunicationProvider that the module uses to build the converter.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * Stores the provider unresolved, so no CommunicationProvider is requested until get().
   */
  public ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ProcedureModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      ProcedureModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // If the provider throws, the module method is not reached.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ProcedureModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    // Static equivalent of the constructor for wiring code.
    return new ProcedureModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      ProcedureModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module makes this throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Provides a ModelConverter from SecurityDTO to SymmetricKey, which the module builds from a
 * CommunicationProvider. Each get() goes through provideInstance, which takes the
 * CommunicationProvider at that moment, and then through proxyProvideSecurityModelConverter, which
 * calls the module's provideSecurityModelConverter and throws if the result is null. The factory
 * itself holds only the module and the provider, and it keeps no converter between calls.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final DataTransferModule.ProviderModule module;

  /**
   * Wraps the CommunicationProvider that the module needs to build the converter, and it is asked
   * for a value on each get().
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // This factory does not reuse a converter, so repeated get() calls each reach the module.
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      DataTransferModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // The module receives a live CommunicationProvider taken here, not the wrapping
    // javax.inject.Provider.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      DataTransferModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DataTransferModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      DataTransferModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // The null check keeps the converter binding non-null and turns a null from the module into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter typed on SecurityDTO and SymmetricKey, obtained from
 * DocumentModule.ProviderModule.provideSecurityModelConverter given a CommunicationProvider. get
 * resolves the CommunicationProvider through provideInstance and passes it to
 * proxyProvideSecurityModelConverter, which calls the module and rejects a null converter.
 */
package com.ibm.ega.document.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final DocumentModule.ProviderModule module;

  /**
   * Resolved on every get; this factory stores neither the CommunicationProvider value nor the
   * converter, so any reuse depends on the provider and the module.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      DocumentModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new DocumentModule_ProviderModule_ProvideSecurityModelConverterFactory(
        module, communicationProvider);
  }

  /**
   * The generic return type must stay compatible with the Factory type parameter on the class,
   * since get returns this value through provideInstance; a null converter from the module throws
   * NullPointerException with the given message.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey>
      proxyProvideSecurityModelConverter(
          DocumentModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideSecurityModelConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

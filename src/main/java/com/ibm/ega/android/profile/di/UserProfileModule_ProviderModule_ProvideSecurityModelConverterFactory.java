/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey by giving the module's
 * provideSecurityModelConverter the CommunicationProvider taken from its provider. get() calls
 * provideInstance, which resolves that dependency and hands it to
 * proxyProvideSecurityModelConverter. That method calls the module and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The binding is the full generic type ModelConverter<SecurityDTO, SymmetricKey>, so it is
 * distinct from the MetaDTO to Meta converter even though both come from the same module and take
 * the same input.
 */
public final class UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Fetched again on each get(); this class keeps no reference to a resolved
   * CommunicationProvider.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    // Every call builds its result through the module anew, since nothing here stores a converter.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<CommunicationProvider> communicationProvider) {
    return new UserProfileModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      UserProfileModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey by resolving a CommunicationProvider
 * and handing it to ConditionModule.ProviderModule.provideSecurityModelConverter. get goes through
 * the static provideInstance, which resolves the provider, and then through
 * proxyProvideSecurityModelConverter, which calls the module and rejects a null result. No
 * converter is held between calls, so each get asks the module for a new one.
 */
package com.ibm.ega.condition.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory
    implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final ConditionModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    // Every call repeats the whole chain; any sharing of the converter has to come from the caller
    // wrapping this factory.
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // communicationProvider.get() runs at each call, before the module method, so the module
    // always receives a resolved CommunicationProvider.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory create(
      ConditionModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new ConditionModule_ProviderModule_ProvideSecurityModelConverterFactory(
        module, communicationProvider);
  }

  /**
   * checkNotNull turns a null from provideSecurityModelConverter into a NullPointerException
   * carrying the given message, so callers never receive null.
   */
  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(
      ConditionModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideSecurityModelConverter(communicationProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a ModelConverter from SecurityDTO to SymmetricKey by asking
 * MedicationModule.ProviderModule for it with a CommunicationProvider. It follows the same path as
 * the Meta converter factory. get() delegates to provideInstance, which resolves the provider and
 * calls the proxy method, and that method calls provideSecurityModelConverter and rejects null.
 */
package com.ibm.ega.android.medication.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The Factory type argument fixes the converter direction: SecurityDTO in, SymmetricKey out.
 */
public final class MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory implements Factory<ModelConverter<SecurityDTO, SymmetricKey>> {
  private final MedicationModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public ModelConverter<SecurityDTO, SymmetricKey> get() {
    return provideInstance(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> provideInstance(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // Only the CommunicationProvider is resolved; the module instance is used as stored.
    return proxyProvideSecurityModelConverter(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory create(MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    // Static route to a factory instance that wraps the arguments without resolving them.
    return new MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory(module, communicationProvider);
  }

  public static ModelConverter<SecurityDTO, SymmetricKey> proxyProvideSecurityModelConverter(MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    // A null converter from the module turns into a NullPointerException with this message, so
    // callers always get a non-null result.
    ModelConverter<SecurityDTO, SymmetricKey> result = Preconditions.checkNotNull(instance.provideSecurityModelConverter(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}

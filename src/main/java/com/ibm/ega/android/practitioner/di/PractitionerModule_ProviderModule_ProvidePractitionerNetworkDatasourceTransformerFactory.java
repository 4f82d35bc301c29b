/*
 * Produces a PractitionerNetworkDatasourceTransformer by combining a CommunicationProvider with a
 * PractitionerConverter. The constructor only stores the module and two providers. get() delegates
 * to provideInstance, which resolves the communication provider first and the converter second,
 * then calls the module's providePractitionerNetworkDatasourceTransformer through the proxy
 * method. A null from the module is turned into a NullPointerException rather than being returned.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory implements Factory<PractitionerNetworkDatasourceTransformer> {
  private final PractitionerModule.ProviderModule module;

  /**
   * Despite the name, this field is a Provider, not a CommunicationProvider itself. Calling get()
   * on it yields the instance passed to the module.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<PractitionerConverter> practitionerConverterProvider;

  public PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerConverter> practitionerConverterProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.practitionerConverterProvider = practitionerConverterProvider;
  }

  /**
   * Each call resolves both dependencies again and reaches the module again. This factory holds no
   * built transformer between calls.
   */
  @Override
  public PractitionerNetworkDatasourceTransformer get() {
    return provideInstance(module, communicationProvider, practitionerConverterProvider);
  }

  public static PractitionerNetworkDatasourceTransformer provideInstance(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerConverter> practitionerConverterProvider) {
    return proxyProvidePractitionerNetworkDatasourceTransformer(module, communicationProvider.get(), practitionerConverterProvider.get());
  }

  public static PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory create(
      PractitionerModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<PractitionerConverter> practitionerConverterProvider) {
    return new PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory(module, communicationProvider, practitionerConverterProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies. It
   * applies the same null check as get().
   */
  public static PractitionerNetworkDatasourceTransformer proxyProvidePractitionerNetworkDatasourceTransformer(
      PractitionerModule.ProviderModule instance,
      CommunicationProvider communicationProvider,
      PractitionerConverter practitionerConverter) {
    return Preconditions.checkNotNull(instance.providePractitionerNetworkDatasourceTransformer(communicationProvider, practitionerConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}

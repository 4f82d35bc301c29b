/*
 * Supplies a Gson built by ProviderModule.provideGson from a CommunicationProvider. get() resolves
 * that dependency through provideInstance and passes it to proxyProvideGson, which calls the
 * module and refuses a null result.
 */
package com.ibm.ega.medicationplanxml.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  /**
   * Resolved lazily: provideInstance calls its get() only when a Gson is needed, not at
   * construction.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory(ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    // Each call runs the module method again, because this class holds no Gson of its own.
    return provideInstance(module, communicationProvider);
  }

  public static Gson provideInstance(ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideGson(module, communicationProvider.get());
  }

  public static MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory create(ProviderModule module,
      Provider<CommunicationProvider> communicationProvider) {
    return new MedicationPlanXMLModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
  }

  public static Gson proxyProvideGson(ProviderModule instance,
      CommunicationProvider communicationProvider) {
    // checkNotNull throws NullPointerException with the given message if provideGson returns null.
    return Preconditions.checkNotNull(instance.provideGson(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a Gson instance by passing a CommunicationProvider to the module's provideGson. get
 * resolves the communication provider, then proxyProvideGson calls the module and rejects a null
 * result. No Gson is stored, so every get asks the module afresh.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.CommunicationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MedicationModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final MedicationModule.ProviderModule module;

  /**
   * Queried on each get call, so whether the CommunicationProvider is shared is decided by that
   * provider, not by this factory.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  public MedicationModule_ProviderModule_ProvideGsonFactory(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public Gson get() {
    return provideInstance(module, communicationProvider);
  }

  public static Gson provideInstance(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return proxyProvideGson(module, communicationProvider.get());
  }

  public static MedicationModule_ProviderModule_ProvideGsonFactory create(
      MedicationModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider) {
    return new MedicationModule_ProviderModule_ProvideGsonFactory(module, communicationProvider);
  }

  /**
   * Usable directly when a CommunicationProvider is already at hand; a null from provideGson
   * raises a NullPointerException.
   */
  public static Gson proxyProvideGson(
      MedicationModule.ProviderModule instance, CommunicationProvider communicationProvider) {
    return Preconditions.checkNotNull(
        instance.provideGson(communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the Gson instance from the communication module's ProviderModule to Dagger. Both get
 * and provideInstance end in proxyProvideGson. That method calls provideGson on the held module on
 * each call and turns a null result into a NullPointerException with the given message.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideGsonFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(ProviderModule module) {
    return proxyProvideGson(module);
  }

  public static CommunicationModule_ProviderModule_ProvideGsonFactory create(ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(ProviderModule instance) {
    // A null from provideGson fails here, when it is injected, rather than later where the Gson is
    // used.
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies the Gson instance from the data export module's ProviderModule to Dagger. Both get and
 * provideInstance end in proxyProvideGson. That method calls provideGson on the held module on
 * each call and turns a null result into a NullPointerException with the given message.
 */
package com.ibm.ega.android.dataexport.di;

import com.google.gson.Gson;
import com.ibm.ega.android.dataexport.di.DataExportModule.ProviderModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataExportModule_ProviderModule_ProvideGsonFactory implements Factory<Gson> {
  private final ProviderModule module;

  public DataExportModule_ProviderModule_ProvideGsonFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(ProviderModule module) {
    return proxyProvideGson(module);
  }

  public static DataExportModule_ProviderModule_ProvideGsonFactory create(ProviderModule module) {
    return new DataExportModule_ProviderModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(ProviderModule instance) {
    // A null from provideGson fails here, when it is injected, rather than later where the Gson is
    // used.
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies a DataSignFactory by calling the module's argument-free provideDataSignFactory on each
 * get(), with no caching here and a NullPointerException if the module returns null.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.encryption.engine.DataSignFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds only the module, so each get() is a fresh module call.
 */
public final class CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory implements Factory<DataSignFactory> {
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public DataSignFactory get() {
    return provideInstance(module);
  }

  /**
   * There is nothing to resolve, so this forwards directly to the proxy method.
   */
  public static DataSignFactory provideInstance(CommunicationModule.ProviderModule module) {
    return proxyProvideDataSignFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory(module);
  }

  public static DataSignFactory proxyProvideDataSignFactory(
      CommunicationModule.ProviderModule instance) {
    // Returns a non-null result or throws an exception carrying this message.
    return Preconditions.checkNotNull(instance.provideDataSignFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

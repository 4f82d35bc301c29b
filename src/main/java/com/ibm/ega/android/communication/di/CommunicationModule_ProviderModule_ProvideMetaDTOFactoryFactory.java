/*
 * Supplies a MetaDTOFactory by delegating to the ProviderModule's provideMetaDTOFactory method.
 * Both get and the static provideInstance go through proxyProvideMetaDTOFactory, which rejects a
 * null result. No instance is kept here, so each get call asks the module again.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.factory.MetaDTOFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory
    implements Factory<MetaDTOFactory> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory(ProviderModule module) {
    this.module = module;
  }

  @Override
  public MetaDTOFactory get() {
    return provideInstance(module);
  }

  public static MetaDTOFactory provideInstance(ProviderModule module) {
    return proxyProvideMetaDTOFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory(module);
  }

  public static MetaDTOFactory proxyProvideMetaDTOFactory(ProviderModule instance) {
    // If the module returns null, this fails at once with this message instead of passing a null
    // on to later injections.
    return Preconditions.checkNotNull(
        instance.provideMetaDTOFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

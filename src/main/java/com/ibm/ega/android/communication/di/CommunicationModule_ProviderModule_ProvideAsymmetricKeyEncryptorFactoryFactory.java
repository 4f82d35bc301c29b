/*
 * Supplies an AsymmetricKeyEncryptorFactory for dependency injection by calling
 * provideAsymmetricKeyEncryptorFactory on the held ProviderModule. It takes no other inputs, so
 * each build depends only on that module call. A null result is turned into an exception.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory implements Factory<AsymmetricKeyEncryptorFactory> {
  /**
   * The only state is this module reference. Whether callers get one shared object or a new one
   * per call rests on the module method.
   */
  private final CommunicationModule.ProviderModule module;

  public CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory(
      CommunicationModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public AsymmetricKeyEncryptorFactory get() {
    return provideInstance(module);
  }

  public static AsymmetricKeyEncryptorFactory provideInstance(
      CommunicationModule.ProviderModule module) {
    // No providers need resolving, so this passes straight through to the proxy method.
    return proxyProvideAsymmetricKeyEncryptorFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory create(
      CommunicationModule.ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory(module);
  }

  public static AsymmetricKeyEncryptorFactory proxyProvideAsymmetricKeyEncryptorFactory(
      CommunicationModule.ProviderModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideAsymmetricKeyEncryptorFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

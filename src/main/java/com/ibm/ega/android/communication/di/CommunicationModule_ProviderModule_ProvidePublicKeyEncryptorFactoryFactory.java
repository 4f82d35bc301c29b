/*
 * Supplies a PublicKeyEncryptor.Factory by calling the ProviderModule's
 * providePublicKeyEncryptorFactory, which needs no further dependencies. get, provideInstance and
 * proxyProvidePublicKeyEncryptorFactory form a straight delegation chain. The result is not
 * cached, so every get call asks the module anew.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.di.CommunicationModule.ProviderModule;
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory
    implements Factory<PublicKeyEncryptor.Factory> {
  private final ProviderModule module;

  public CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory(
      ProviderModule module) {
    this.module = module;
  }

  @Override
  public PublicKeyEncryptor.Factory get() {
    return provideInstance(module);
  }

  public static PublicKeyEncryptor.Factory provideInstance(ProviderModule module) {
    return proxyProvidePublicKeyEncryptorFactory(module);
  }

  public static CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory create(
      ProviderModule module) {
    return new CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory(module);
  }

  public static PublicKeyEncryptor.Factory proxyProvidePublicKeyEncryptorFactory(
      ProviderModule instance) {
    // The null check turns a null from the module into an immediate failure with this message, so
    // get never hands out a null encryptor factory.
    return Preconditions.checkNotNull(
        instance.providePublicKeyEncryptorFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

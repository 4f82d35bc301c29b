/*
 * Supplies a java.security.KeyStore by calling KeystoreModule.ProviderModule.provideKeystore,
 * which takes no arguments. Each get call invokes the module again and rejects a null result.
 */
package com.ibm.ega.android.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

public final class KeystoreModule_ProviderModule_ProvideKeystoreFactory implements Factory<KeyStore> {
  private final KeystoreModule.ProviderModule module;

  public KeystoreModule_ProviderModule_ProvideKeystoreFactory(KeystoreModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public KeyStore get() {
    return provideInstance(module);
  }

  public static KeyStore provideInstance(KeystoreModule.ProviderModule module) {
    return proxyProvideKeystore(module);
  }

  public static KeystoreModule_ProviderModule_ProvideKeystoreFactory create(
      KeystoreModule.ProviderModule module) {
    return new KeystoreModule_ProviderModule_ProvideKeystoreFactory(module);
  }

  public static KeyStore proxyProvideKeystore(KeystoreModule.ProviderModule instance) {
    // A null KeyStore from the module triggers a NullPointerException with this message, so get
    // never returns null.
    return Preconditions.checkNotNull(instance.provideKeystore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies EncryptionKeysRepository objects by handing a CommunicationProvider, a
 * KeystoreDataSource and a ProfilePreferencesDataSource to
 * KeystoreModule.ProviderModule.provideEncryptedKeysRepository. Construction only stores the
 * module and the three providers. Each get call runs provideInstance, which resolves the
 * providers, then proxyProvideEncryptedKeysRepository, which calls the module and rejects null. No
 * repository is retained by the factory, so repeated get calls reach the module each time.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory implements Factory<EncryptionKeysRepository> {
  private final KeystoreModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The repository depends on a KeystoreDataSource, so the graph has to be able to supply that
   * type for this factory to work.
   */
  private final Provider<KeystoreDataSource> keystoreDataSourceProvider;

  /**
   * Resolved last of the three dependencies on each get call.
   */
  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  public KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory(
      KeystoreModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.keystoreDataSourceProvider = keystoreDataSourceProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
  }

  @Override
  public EncryptionKeysRepository get() {
    // Delegates to the static path with the stored fields, so both entry points behave
    // identically.
    return provideInstance(module, communicationProvider, keystoreDataSourceProvider, profilePreferencesDataSourceProvider);
  }

  public static EncryptionKeysRepository provideInstance(KeystoreModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    // The three provider get calls run left to right before the module method; if one throws, the
    // module is never invoked for that request.
    return proxyProvideEncryptedKeysRepository(module, communicationProvider.get(), keystoreDataSourceProvider.get(), profilePreferencesDataSourceProvider.get());
  }

  public static KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory create(
      KeystoreModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    return new KeystoreModule_ProviderModule_ProvideEncryptedKeysRepositoryFactory(module, communicationProvider, keystoreDataSourceProvider, profilePreferencesDataSourceProvider);
  }

  /**
   * Accepts ready-made dependencies, which lets callers bypass the Provider indirection.
   */
  public static EncryptionKeysRepository proxyProvideEncryptedKeysRepository(
      KeystoreModule.ProviderModule instance, CommunicationProvider communicationProvider,
      KeystoreDataSource keystoreDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource) {
    // A null repository from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEncryptedKeysRepository(communicationProvider, keystoreDataSource, profilePreferencesDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

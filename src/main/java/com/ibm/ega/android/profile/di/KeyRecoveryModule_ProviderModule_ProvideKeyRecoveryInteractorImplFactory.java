/*
 * Supplies KeyRecoveryInteractorImpl objects to a Dagger graph by delegating to
 * KeyRecoveryModule.ProviderModule.provideKeyRecoveryInteractorImpl. The constructor and create
 * only store the module and five Provider references, so no dependency is resolved at that point.
 * Each get call goes through provideInstance, which pulls one value from every provider. It then
 * goes through proxyProvideKeyRecoveryInteractorImpl, which calls the module and rejects a null
 * result. The factory keeps no built interactor, so every get call asks the module again.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository;
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory implements Factory<KeyRecoveryInteractorImpl> {
  /**
   * The module whose provideKeyRecoveryInteractorImpl method actually builds the interactor; the
   * static paths take it as a parameter instead of reading this field.
   */
  private final KeyRecoveryModule.ProviderModule module;

  /**
   * Held as a Provider rather than a value, so the communication object is obtained only when get
   * runs and not when the factory is built.
   */
  private final Provider<CommunicationProvider> communicationProvider;

  private final Provider<UserProfileRepository> userProfileRepositoryProvider;

  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  private final Provider<KeystoreDataSource> keystoreDataSourceProvider;

  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  /**
   * Assigns references only; a null Provider is not detected here and would surface as a
   * NullPointerException on the first get call.
   */
  public KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory(KeyRecoveryModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
    this.keystoreDataSourceProvider = keystoreDataSourceProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
  }

  @Override
  public KeyRecoveryInteractorImpl get() {
    // Passes the stored fields, so the instance path and the static provideInstance path share one
    // implementation.
    return provideInstance(module, communicationProvider, userProfileRepositoryProvider, encryptionKeysRepositoryProvider, keystoreDataSourceProvider, profilePreferencesDataSourceProvider);
  }

  public static KeyRecoveryInteractorImpl provideInstance(
      KeyRecoveryModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    // Java evaluates these provider get calls left to right, so communication, user profile,
    // encryption keys, keystore and preferences are resolved in that order. An exception from any
    // provider stops the chain before the module method is called.
    return proxyProvideKeyRecoveryInteractorImpl(module, communicationProvider.get(), userProfileRepositoryProvider.get(), encryptionKeysRepositoryProvider.get(), keystoreDataSourceProvider.get(), profilePreferencesDataSourceProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same six references.
   */
  public static KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory create(
      KeyRecoveryModule.ProviderModule module, Provider<CommunicationProvider> communicationProvider,
      Provider<UserProfileRepository> userProfileRepositoryProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider,
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider) {
    return new KeyRecoveryModule_ProviderModule_ProvideKeyRecoveryInteractorImplFactory(module, communicationProvider, userProfileRepositoryProvider, encryptionKeysRepositoryProvider, keystoreDataSourceProvider, profilePreferencesDataSourceProvider);
  }

  /**
   * Can be called directly with dependencies that are already resolved, which skips the Provider
   * lookups.
   */
  public static KeyRecoveryInteractorImpl proxyProvideKeyRecoveryInteractorImpl(
      KeyRecoveryModule.ProviderModule instance, CommunicationProvider communicationProvider,
      UserProfileRepository userProfileRepository,
      EncryptionKeysRepository encryptionKeysRepository, KeystoreDataSource keystoreDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message if the module
    // returns null, so get never hands out null.
    return Preconditions.checkNotNull(instance.provideKeyRecoveryInteractorImpl(communicationProvider, userProfileRepository, encryptionKeysRepository, keystoreDataSource, profilePreferencesDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds ClearProfileUseCase objects for Dagger from three providers: a keystore data source, a
 * profile preferences data source and an encryption keys repository. The constructor and create
 * store the providers without resolving them. get then passes them to provideInstance, which pulls
 * one value from each and calls the constructor. newClearProfileUseCase skips providers and takes
 * ready-made dependencies. The argument order is the same in every method and must match the
 * ClearProfileUseCase constructor.
 */
package com.ibm.ega.android.profile.usecase;

import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearProfileUseCase_Factory implements Factory<ClearProfileUseCase> {
  /**
   * The providers are held unresolved, and nothing is fetched from any of them until get runs, so
   * building the factory does not touch the keystore or preferences sources.
   */
  private final Provider<KeystoreDataSource> keystoreDataSourceProvider;

  private final Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider;

  private final Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider;

  public ClearProfileUseCase_Factory(
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    this.keystoreDataSourceProvider = keystoreDataSourceProvider;
    this.profilePreferencesDataSourceProvider = profilePreferencesDataSourceProvider;
    this.encryptionKeysRepositoryProvider = encryptionKeysRepositoryProvider;
  }

  /**
   * Each call asks every provider afresh and keeps no instance. Whether two use cases share a data
   * source therefore depends on how those providers are scoped, not on this factory.
   */
  @Override
  public ClearProfileUseCase get() {
    return provideInstance(
        keystoreDataSourceProvider, profilePreferencesDataSourceProvider, encryptionKeysRepositoryProvider);
  }

  public static ClearProfileUseCase provideInstance(
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    return new ClearProfileUseCase(
        keystoreDataSourceProvider.get(), profilePreferencesDataSourceProvider.get(), encryptionKeysRepositoryProvider.get());
  }

  public static ClearProfileUseCase_Factory create(
      Provider<KeystoreDataSource> keystoreDataSourceProvider,
      Provider<ProfilePreferencesDataSource> profilePreferencesDataSourceProvider,
      Provider<EncryptionKeysRepository> encryptionKeysRepositoryProvider) {
    return new ClearProfileUseCase_Factory(
        keystoreDataSourceProvider, profilePreferencesDataSourceProvider, encryptionKeysRepositoryProvider);
  }

  /**
   * This is for callers that already hold the three instances; they go straight into the
   * constructor in the same order, and nothing is cached here.
   */
  public static ClearProfileUseCase newClearProfileUseCase(KeystoreDataSource keystoreDataSource,
      ProfilePreferencesDataSource profilePreferencesDataSource,
      EncryptionKeysRepository encryptionKeysRepository) {
    return new ClearProfileUseCase(keystoreDataSource, profilePreferencesDataSource, encryptionKeysRepository);
  }
}

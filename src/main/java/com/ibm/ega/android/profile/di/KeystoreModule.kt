/*
 * Dagger wiring for local key storage that binds GetOrGenerateKeyUseCase to
 * EgaGetOrGenerateKeyUseCase and provides the platform KeyStore. It wraps that KeyStore in
 * AndroidKeystoreDataSource together with the local user from CommunicationProvider. It then
 * builds EncryptionKeysRepository from that data source, the preferences data source, and the
 * encryption key and asymmetric encryptor factories. KeyRecoveryModule depends on the
 * EncryptionKeysRepository and KeystoreDataSource bindings produced here, so both modules work
 * with the same singleton instances.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.AndroidKeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.interactor.GetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import dagger.Binds
import dagger.Module
import dagger.Provides
import java.security.KeyStore
import javax.inject.Singleton

@Module(includes = [KeystoreModule.BinderModule::class, KeystoreModule.ProviderModule::class])
internal class KeystoreModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindGetOrGenerateKeyUseCase(useCase: GetOrGenerateKeyUseCase):EgaGetOrGenerateKeyUseCase
    }

    @Module
    class ProviderModule {

        /**
         * Each input is itself a singleton binding, so the repository and the key recovery
         * interactor share one keystore data source and one preferences data source.
         */
        @Provides
        @Singleton
        fun provideEncryptedKeysRepository(
            communicationProvider: CommunicationProvider,
            keystoreDataSource: KeystoreDataSource,
            profilePreferencesDataSource: ProfilePreferencesDataSource
        ): EncryptionKeysRepository =
            EncryptionKeysRepository(
                keystoreDataSource,
                profilePreferencesDataSource,
                communicationProvider.provideEncryptionKeyFactory(),
                communicationProvider.provideAsymmetricKeyEncryptorFactory()
            )


        /**
         * Returns the interface type, so consumers depend on KeystoreDataSource while the concrete
         * AndroidKeystoreDataSource stays an internal choice of this module.
         */
        @Provides
        @Singleton
        fun provideKeystoreDataSource(keystore: KeyStore, communicationProvider: CommunicationProvider): KeystoreDataSource {
            return AndroidKeystoreDataSource(keystore, communicationProvider.provideLocalUser())
        }

        /**
         * KeyStore.getInstance throws KeyStoreException when no installed provider supports the
         * requested type, which would make building this binding fail.
         */
        @Provides
        @Singleton
        fun provideKeystore(): KeyStore =
            KeyStore.getInstance("AndroidKeystore")

        /**
         * The lazy delegate uses synchronized initialization by default, so the cache is built at
         * most once, on its first access.
         */
        companion object {
            // every key information is stored under the same fixed cache key
            private val keyInformationCache: Cache<String, KeyInformation> by lazy {
                // The key selector lambda ignores the item it receives and always returns the same
                // constant.
                Cache.createStandardCache<String, KeyInformation>({ "key" })
            }
        }
    }
}

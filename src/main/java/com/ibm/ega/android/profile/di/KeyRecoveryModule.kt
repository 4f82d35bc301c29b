/*
 * Dagger wiring for key recovery that binds the public EgaKeyRecoveryInteractor to
 * KeyRecoveryInteractorImpl. The implementation is built by an explicit provider from several
 * inputs: the user profile repository, the encryption keys repository, the keystore data source,
 * the preferences data source, and two crypto factories taken from CommunicationProvider. The
 * provider is a singleton and the binding points the interface at it, so everyone requesting
 * either type shares one instance.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource
import com.ibm.ega.android.profile.data.repositories.preferences.ProfilePreferencesDataSource
import com.ibm.ega.android.profile.data.repositories.userprofile.UserProfileRepository
import com.ibm.ega.android.profile.interactor.KeyRecoveryInteractorImpl
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [KeyRecoveryModule.BinderModule::class, KeyRecoveryModule.ProviderModule::class])
internal class KeyRecoveryModule {

    @Module
    interface BinderModule {
        /**
         * This resolves through the KeyRecoveryInteractorImpl provider below, so the interface and
         * the implementation type both return the same singleton.
         */
        @Binds
        fun bindKeyRecoveryInteractor(interactor: KeyRecoveryInteractorImpl):EgaKeyRecoveryInteractor
    }

    @Module
    class ProviderModule {

        /**
         * The arguments are passed by position, so their order must follow
         * KeyRecoveryInteractorImpl's constructor. The encryption key factory and the asymmetric
         * key encryptor factory are pulled from CommunicationProvider rather than injected as
         * separate parameters.
         */
        @Provides
        @Singleton
        fun provideKeyRecoveryInteractorImpl(
            communicationProvider: CommunicationProvider,
            userProfileRepository: UserProfileRepository,
            encryptionKeysRepository: EncryptionKeysRepository,
            keystoreDataSource: KeystoreDataSource,
            profilePreferencesDataSource: ProfilePreferencesDataSource
        ): KeyRecoveryInteractorImpl =
            KeyRecoveryInteractorImpl(
                userProfileRepository,
                encryptionKeysRepository,
                keystoreDataSource,
                profilePreferencesDataSource,
                communicationProvider.provideEncryptionKeyFactory(),
                communicationProvider.provideAsymmetricKeyEncryptorFactory()
            )
    }
}

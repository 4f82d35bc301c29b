/*
 * Dagger wiring for key reset that binds KeyResetUseCase to EgaKeyResetUseCase and provides one
 * KeyResetNetworkDataSource for the profile backend URL. Unlike the cancellation source, it does
 * not take a network connector. Instead it receives the default Gson, the OkHttp client and the
 * connected session separately, all taken from CommunicationProvider.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource
import com.ibm.ega.android.profile.usecase.KeyResetUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(includes = [KeyResetModule.BinderModule::class, KeyResetModule.ProviderModule::class])
internal class KeyResetModule {

    @Module
    interface BinderModule {
        @Binds
        fun bindKeyResetUseCase(useCase: KeyResetUseCase):EgaKeyResetUseCase
    }

    @Module
    class ProviderModule {
        /**
         * connect() is called on the session interactor only once, when this singleton is first
         * created, and its result is passed to the data source along with a new
         * ErrorMessageConverter.
         */
        @Provides
        @Singleton
        fun provideKeyResetNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(PROFILE_URL_QUALIFIER) profileUrl: String
        ): KeyResetNetworkDataSource =
            KeyResetNetworkDataSource(
                profileUrl,
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideOkHttpClient(),
                communicationProvider.provideSessionInteractor().connect(),
                ErrorMessageConverter()
            )
    }
}

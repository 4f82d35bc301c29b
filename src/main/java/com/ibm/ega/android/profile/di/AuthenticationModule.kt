/*
 * Dagger wiring for authentication that binds the authentication interactor to its public
 * interface and provides the Keycloak network data source, its identity provider URL and the
 * refresh token use case. The URL is bound as a named String so it cannot be confused with other
 * String bindings such as the profile URL. The data source combines that URL with the OAuth client
 * id taken from the profile configuration.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource
import com.ibm.ega.android.profile.interactor.AuthenticationInteractor
import com.ibm.ega.android.profile.usecase.RefreshTokenUseCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * The provider and the consumer of the Keycloak URL must use this same qualifier name, or Dagger
 * cannot resolve the String parameter.
 */
private const val KEYCLOAK_URL_QUALIFIER = "keycloakUrl"

@Module(includes = [AuthenticationModule.BinderModule::class, AuthenticationModule.ProviderModule::class])
internal class AuthenticationModule {

    @Module
    interface BinderModule {
        /**
         * Hands out AuthenticationInteractor wherever EgaAuthenticationInteractor is requested.
         */
        @Binds
        fun bindAuthenticationInteractor(interactor: AuthenticationInteractor): EgaAuthenticationInteractor
    }

    @Module
    class ProviderModule {

        /**
         * Scoped as a singleton, so each component holds one data source, and that data source
         * gets its own new ErrorMessageConverter.
         */
        @Provides
        @Singleton
        fun provideKeycloakNetworkDataSource(
            configuration: ProfileProvider.Configuration,
            @Named(KEYCLOAK_URL_QUALIFIER) keyCloadUrl: String
        ) =
            KeycloakNetworkDatasource(keyCloadUrl, configuration.oAuthClientId, ErrorMessageConverter())

        /**
         * Reads the identity provider URL from the configured communication environment, so
         * switching environments changes the Keycloak endpoint.
         */
        @Provides
        @Singleton
        @Named(KEYCLOAK_URL_QUALIFIER)
        fun provideKeycloakUrl(
            configuration: ProfileProvider.Configuration
        ): String = configuration.communicationConfiguration.environment.identityProviderUrl()

        /**
         * Returns the concrete RefreshTokenUseCase typed as EgaRefreshTokenUseCase, built from the
         * authentication repository and the session interactor.
         */
        @Provides
        @Singleton
        fun provideRefreshTokenUseCase(
            authenticationRepository: AuthenticationRepository,
            sessionInteractor: SessionInteractor
        ): EgaRefreshTokenUseCase =
            RefreshTokenUseCase(authenticationRepository, sessionInteractor)
    }

}

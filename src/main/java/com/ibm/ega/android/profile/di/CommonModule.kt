/*
 * Provides the shared bindings that the other profile modules depend on: one CommunicationProvider
 * built from the profile configuration, and the session interactor taken from it. It also provides
 * the profile backend URL, a converter from throwables to EgaError, and the Android context from
 * the configuration.
 */
package com.ibm.ega.android.profile.di

import android.content.Context
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.ProfileProvider
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * Top-level and public, so the other modules in this package use the same qualifier name when they
 * ask for the profile URL.
 */
const val PROFILE_URL_QUALIFIER = "profileUrl"

@Module
internal class CommonModule {

    @Provides
    @Singleton
    fun provideCommunicationProvider(configuration: ProfileProvider.Configuration): CommunicationProvider =
        CommunicationProvider.Factory.get(configuration.communicationConfiguration)

    @Provides
    @Singleton
    fun provideSessionInteractor(
        communicationProvider: CommunicationProvider
    ): SessionInteractor = communicationProvider.provideSessionInteractor()

    @Provides
    @Named(PROFILE_URL_QUALIFIER)
    @Singleton
    fun provideProfileUrl(
        configuration: ProfileProvider.Configuration
    ): String = "https://user-profile-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

    /**
     * The function type has Throwable as its receiver, so a consumer can call it as
     * throwable.converter() to map any failure to an EgaError.
     */
    @Provides
    @Singleton
    fun provideErrorTypeConverter(): Throwable.() -> EgaError =
        ErrorType.converter()

    /**
     * This binding has no scope, so each request reads the context from the configuration again.
     */
    @Provides
    fun provideContext(profileConfiguration: ProfileProvider.Configuration): Context = profileConfiguration.context

}

/*
 * Builds the profile module's dagger component from a Configuration and hands out the component's
 * interactors and use cases. A provider can only be made through Factory.create, and creating one
 * makes the init block register the component's refresh token use case with the communication
 * module's provider. Each provide method calls get() on the matching component member, so whether
 * callers share instances depends on how the component scopes them.
 */
package com.ibm.ega.android.profile

import android.content.Context

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.di.ProfileComponent

/**
 * Provider class that exposes various interactors used to perform the EGA user profile related use cases.
 *
 * @see com.ibm.ega.android.common.di.DependencyProvider
 */
class ProfileProvider private constructor(config: Configuration) : DependencyProvider {

    /**
     * Hold reference to dagger component managing dependency injection.
     */
    private val daggerComponent = ProfileComponent.create(config)

    /**
     * This block must stay below the daggerComponent property, because initialisers and init
     * blocks run in declaration order; if it ran first, daggerComponent would still be null here.
     */
    init {
        // statically initiate RefreshTokenUseCaseProvider with RefreshTokenUseCase defined in Profile

        val refreshTokenUseCaseProvider = CommunicationProvider.Factory.get(config.communicationConfiguration).provideRefreshTokenUseCaseProvider()

        refreshTokenUseCaseProvider.initialize(daggerComponent.refreshTokenUseCase.get())

    }

    /**
     * Passes straight through to the DependencyProvider default implementation without changing
     * the result.
     */
    override fun version(): Version = super.version()

    /**
     * The whole object goes to ProfileComponent.create, and communicationConfiguration is also
     * used in init to get the refresh token use case provider.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration, val context: Context, val oAuthClientId : String, val identityProviderTag : String)

    fun provideAuthenticationInteractor(): EgaAuthenticationInteractor = daggerComponent.authenticationInteractor.get()
    fun provideCancelAccountUseCase(): EgaCancelAccountUseCase = daggerComponent.cancelAccountUseCase.get()
    fun provideKeyRecoveryInteractor(): EgaKeyRecoveryInteractor = daggerComponent.keyRecoveryInteractor.get()
    fun provideKeyResetUseCase(): EgaKeyResetUseCase = daggerComponent.keyResetUseCase.get()
    fun provideUserProfileInteractor(): EgaUserProfileInteractor = daggerComponent.userProfileInteractor.get()
    fun provideGetOrGenerateKeyUseCase(): EgaGetOrGenerateKeyUseCase =
        daggerComponent.getOrGenerateKeyUseCase.get()

    fun provideClearKeystoreUseCase(): EgaClearProfileUseCase = daggerComponent.clearProfileUseCase.get()

    fun provideRefreshTokenUseCase(): EgaRefreshTokenUseCase = daggerComponent.refreshTokenUseCase.get()
    fun provideSessionInteractor(): SessionInteractor = daggerComponent.sessionInteractor.get()

    fun provideLoadTermsUseCase(): EgaLoadOrStoreTermsUseCase = daggerComponent.loadTermsUseCase.get()

    fun provideTermsInteractor() : EgaTermsInteractor = daggerComponent.termsInteractor.get()

    fun provideTermsConsentInteractor() : EgaTermsConsentInteractor = daggerComponent.termsConsentInteractor.get()

    /**
     * This is the only way to build a provider, since the constructor is private, and each create
     * call builds a new component.
     */
    object Factory : DependencyProvider.Factory<Configuration, ProfileProvider>() {
        override fun create(configuration: Configuration): ProfileProvider {
            return ProfileProvider(configuration)
        }
    }

}

/*
 * Builds the Dagger object graph for the profile provider from one configuration value and hands
 * out its interactors and use cases as lazy handles. create() passes the configuration into the
 * generated builder, which binds it so any provider method in the seven listed modules can take it
 * as a parameter. The builder then assembles the graph from those modules. Callers take one of the
 * properties and call get() on it, which builds that dependency on first use.
 */
package com.ibm.ega.android.profile.di

import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaCancelAccountUseCase
import com.ibm.ega.android.profile.EgaClearProfileUseCase
import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaTermsConsentInteractor
import com.ibm.ega.android.profile.EgaTermsInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * Dagger component of the profile provider.
 * Exposes its interactors and use cases lazily.
 */
@Singleton
@Component(modules = [
    CommonModule::class,
    AuthenticationModule::class,
    CancellationModule::class,
    KeyRecoveryModule::class,
    KeyResetModule::class,
    KeystoreModule::class,
    UserProfileModule::class])
internal interface ProfileComponent {

    /**
     * Dagger generates the implementation of this builder; build() throws if configuration() was
     * never called, because the bound instance is required.
     */
    @Component.Builder
    interface ProfileComponentBuilder {

        fun build(): ProfileComponent

        @BindsInstance
        fun configuration(configuration: ProfileProvider.Configuration): ProfileComponentBuilder
    }

    /**
     * Singleton-scoped bindings resolve to one instance per component. Each create() call starts a
     * fresh graph, so those instances are not shared between components built separately.
     */
    val authenticationInteractor: Lazy<EgaAuthenticationInteractor>
    val cancelAccountUseCase: Lazy<EgaCancelAccountUseCase>
    val getOrGenerateKeyUseCase: Lazy<EgaGetOrGenerateKeyUseCase>
    val keyRecoveryInteractor: Lazy<EgaKeyRecoveryInteractor>
    val keyResetUseCase: Lazy<EgaKeyResetUseCase>
    val loadTermsUseCase: Lazy<EgaLoadOrStoreTermsUseCase>
    val refreshTokenUseCase: Lazy<EgaRefreshTokenUseCase>
    val userProfileInteractor: Lazy<EgaUserProfileInteractor>
    val sessionInteractor: Lazy<SessionInteractor>
    val clearProfileUseCase: Lazy<EgaClearProfileUseCase>
    val termsConsentInteractor: Lazy<EgaTermsConsentInteractor>
    val termsInteractor: Lazy<EgaTermsInteractor>

    companion object {

        fun create(configuration: ProfileProvider.Configuration): ProfileComponent =
            DaggerProfileComponent.builder()
                .configuration(configuration)
                .build()
    }
}

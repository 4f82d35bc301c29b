/*
 * Declares the singleton-scoped Dagger graph for the communication layer. CommunicationModule
 * supplies the bindings, and a CommunicationProvider.Configuration bound through the builder feeds
 * every provider that takes one. Callers get a graph only through create, then pull each
 * collaborator out as a dagger.Lazy, so nothing is built until get() is first called on it.
 * Singleton bindings are shared within one component, so two components created from two
 * configurations hold separate clients, sessions and caches.
 */
package com.ibm.ega.android.communication.di

import com.google.gson.Gson
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.LocalUser
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.EncryptionKeyFactory

import dagger.BindsInstance
import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

import okhttp3.OkHttpClient

@Component(modules = [CommunicationModule::class])
@Singleton
internal interface CommunicationComponent {
    /**
     * LocalUser is provided unscoped, so the graph does not cache it; each new instance is taken
     * from the configuration.
     */
    val localUser: Lazy<LocalUser>

    val networkConnector: Lazy<EgaNetworkConnector>

    /**
     * The SessionInteractor singleton is the same object handed to the token interceptor, the
     * network connector and the feature-toggle side, so callers and outgoing requests work against
     * one session object.
     */
    val sessionInteractor: Lazy<SessionInteractor>

    /**
     * Maintenance checks run on their own HTTP client, not the one exposed below; see the
     * maintenance provider in CommunicationModule.
     */
    val maintenanceInteractor: Lazy<EgaMaintenanceInteractor>

    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>

    val consentInteractor: Lazy<EgaConsentInteractor>

    val thirdPartyConsentInteractor: Lazy<EgaThirdPartyConsentInteractor>

    val encryptionInteractor: Lazy<EgaEncryptionInteractor>

    val encryptionKeyFactory: Lazy<EncryptionKeyFactory>

    val dataSignFactory: Lazy<DataSignFactory>

    /**
     * Requests sent with this client get the Accept, User-Agent, token and request-id
     * interceptors, plus JSON logging in Dev and Test.
     */
    val okHttpClient: Lazy<OkHttpClient>

    val metaConverter: Lazy<ModelConverter<MetaDTO, Meta>>

    val certificateService: Lazy<CertificateService>

    val defaultGson: Lazy<Gson>

    val activityDefinitionDTOPlainBodyParser: Lazy<BodyParser<ActivityDefinitionDTOPlain>>

    val activityDefinitionPlainConverter: Lazy<ActivityDefinitionPlainConverter>

    val conditionConverter: Lazy<ConditionConverter>

    val consentBodyParser: Lazy<BodyParser<ConsentDTO>>

    val codeableConceptConverter: Lazy<ModelConverter<CodeableConceptDTO, CodeableConcept>>

    val refreshTokenUseCaseProvider: Lazy<RefreshTokenUseCaseProvider>

    val securityModelConverter: Lazy<ModelConverter<SecurityDTO, SymmetricKey>>

    val errorMessageConverter: Lazy<ModelConverter<ErrorMessageDTO, ErrorMessage>>

    val encryptionFacade: Lazy<EncryptionFacade>

    val asymmetricKeyEncryptorFactory: Lazy<AsymmetricKeyEncryptorFactory>

    val publicKeyEncryptorFactory: Lazy<PublicKeyEncryptor.Factory>

    val metaDTOFactory: Lazy<MetaDTOFactory>

    companion object {
        // The configuration must be set before build, because a Dagger builder with a missing
        // bound instance fails at build with IllegalStateException; create always sets it first.
        fun create(configuration: CommunicationProvider.Configuration): CommunicationComponent {
            return DaggerCommunicationComponent.builder().configuration(configuration).build()
        }
    }

    /**
     * Dagger creates the component through this builder; its name does not have to match the
     * component's.
     */
    @Component.Builder
    interface MedicationComponentBuilder {
        fun build(): CommunicationComponent

        /**
         * BindsInstance makes the passed Configuration itself the binding, so every provider that
         * reads configuration gets this exact object; the method returns the builder for chaining.
         */
        @BindsInstance
        fun configuration(configuration: CommunicationProvider.Configuration): MedicationComponentBuilder
    }
}

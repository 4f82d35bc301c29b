/*
 * Gives callers one entry point to the communication layer: the HTTP client, Gson, session and
 * token handling, encryption and signing factories, DTO converters, body parsers and interactors.
 * A Configuration goes to Factory.create, which is the only way to build an instance because the
 * constructor is private. The constructor builds one CommunicationComponent from that
 * configuration. Every provide method then reads one of that component's fields with get().
 * Callers holding the same provider instance therefore resolve all objects through the same
 * component.
 */
package com.ibm.ega.android.communication

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.di.CommunicationComponent
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.EgaUserAgent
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

import java.security.KeyPair

class CommunicationProvider private constructor(
    configuration: Configuration
): DependencyProvider {

    /**
     * Settings handed to the component when it is built; only environment must be given. The user
     * agent defaults to EgaUserAgent, the key pair to null and the local user to
     * LocalUser.DefaultUser.
     */
    data class Configuration(
        val environment: Environment,
        val httpUserAgent: String = EgaUserAgent,
        val fixedKeyPair: KeyPair? = null,
        val localUser: LocalUser = LocalUser.DefaultUser
    )

    /**
     * Public way to obtain a CommunicationProvider; each create call builds a new provider and
     * therefore a new component.
     */
    object Factory: DependencyProvider.Factory<Configuration, CommunicationProvider>() {
        override fun create(configuration: Configuration): CommunicationProvider =
            CommunicationProvider(configuration)
    }

    /**
     * Built once per provider; the Configuration is used only here and is not kept as a field.
     */
    private val communicationComponent = CommunicationComponent.create(configuration)

    /**
     * Each provide method calls get() on the component's provider, so whether callers get a shared
     * instance or a fresh one depends on how the component binds that type.
     */
    fun provideRefreshTokenUseCaseProvider(): RefreshTokenUseCaseProvider =
        communicationComponent.refreshTokenUseCaseProvider.get()

    fun provideSessionInteractor(): SessionInteractor =
        communicationComponent.sessionInteractor.get()

    /**
     * The return type here and in the following factory getters is inferred from the component's
     * field, so changing that field's type also changes this public signature.
     */
    fun provideOkHttpClient() =
        communicationComponent.okHttpClient.get()

    fun provideDefaultGson() =
        communicationComponent.defaultGson.get()

    fun provideMetaDtoFactory() =
        communicationComponent.metaDTOFactory.get()

    fun provideEncryptionFascade() =
        communicationComponent.encryptionFacade.get()

    fun provideAsymmetricKeyEncryptorFactory() =
        communicationComponent.asymmetricKeyEncryptorFactory.get()

    fun provideEncryptionKeyFactory() =
        communicationComponent.encryptionKeyFactory.get()

    fun provideDataSignFactory() =
        communicationComponent.dataSignFactory.get()

    /**
     * Converters are exposed through the ModelConverter interface, so callers depend only on the
     * DTO and model types, not on the implementation.
     */
    fun provideMetaConverter(): ModelConverter<MetaDTO, Meta> =
        communicationComponent.metaConverter.get()

    fun provideSecurityModelConverter(): ModelConverter<SecurityDTO, SymmetricKey> =
        communicationComponent.securityModelConverter.get()

    fun provideCodeableConceptConverter(): ModelConverter<CodeableConceptDTO, CodeableConcept> =
        communicationComponent.codeableConceptConverter.get()

    fun providePublicKeyEncryptorFactory() =
        communicationComponent.publicKeyEncryptorFactory.get()

    fun provideErrorMessageConverter(): ModelConverter<ErrorMessageDTO, ErrorMessage> =
        communicationComponent.errorMessageConverter.get()

    /**
     * Unlike the generic converters above, this and the condition converter are returned as their
     * concrete types.
     */
    fun provideActivityDefinitionPlainConverter(): ActivityDefinitionPlainConverter =
        communicationComponent.activityDefinitionPlainConverter.get()

    /**
     * Gives direct access to the network connector shared through the component.
     */
    fun provideNetworkConnector(): EgaNetworkConnector =
        communicationComponent.networkConnector.get()

    fun provideConditionConverter(): ConditionConverter =
        communicationComponent.conditionConverter.get()

    fun provideCertificateService(): CertificateService =
        communicationComponent.certificateService.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor =
        communicationComponent.featureToggleInteractor.get()

    fun provideConsentInteractor(): EgaConsentInteractor =
        communicationComponent.consentInteractor.get()

    fun provideThirdPartyConsentInteractor(): EgaThirdPartyConsentInteractor =
        communicationComponent.thirdPartyConsentInteractor.get()

    fun provideEncryptionInteractor(): EgaEncryptionInteractor =
        communicationComponent.encryptionInteractor.get()

    /**
     * Parsers are typed per DTO, so each body type needs its own binding and its own method here.
     */
    fun provideActivityDefinitionDTOPlainBodyParser(): BodyParser<ActivityDefinitionDTOPlain> =
        communicationComponent.activityDefinitionDTOPlainBodyParser.get()

    fun provideConsentBodyParser(): BodyParser<ConsentDTO> =
        communicationComponent.consentBodyParser.get()

    fun provideMaintenanceInteractor(): EgaMaintenanceInteractor =
        communicationComponent.maintenanceInteractor.get()

    /**
     * Gives the local user held by the component, so other modules read it from here rather than
     * from the Configuration.
     */
    fun provideLocalUser(): LocalUser =
        communicationComponent.localUser.get()
}

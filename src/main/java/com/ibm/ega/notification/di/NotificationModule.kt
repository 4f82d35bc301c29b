/*
 * Builds the notification feature's Dagger object graph from a single
 * NotificationProvider.Configuration, which the component has to bind because no method here
 * provides it. Sibling feature providers (medication, communication, immunization, profile,
 * procedure) are built from that configuration, and their consent interactors, status use cases
 * and composition interactor are taken from them. Remote data goes from
 * NotificationNetworkDataSource, which is given the base URL, the extended Gson, the transformer
 * and the network connector, into NotificationRepository with its cache, and then into both
 * interactors. Local scheduling combines AlarmManager, NotificationStorage and
 * NotificationIntentProvider in NotificationService. Most bindings are singletons, but the intent
 * provider, preferences, alarm manager and service are unscoped and built again for each
 * injection.
 */
package com.ibm.ega.notification.di

import android.app.AlarmManager
import android.content.Context

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.SecurityModelConverter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.NotificationProvider
import com.ibm.ega.notification.data.converter.ContainedConverter
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.data.repository.notification.NotificationNetworkDataSource
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.data.serializer.NotificationDTOAdapter
import com.ibm.ega.notification.data.transformer.NotificationDataSourceTransformer
import com.ibm.ega.notification.interactor.NotificationCenterInteractor
import com.ibm.ega.notification.interactor.NotificationInteractor
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.service.NotificationIntentProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.service.NotificationService
import com.ibm.ega.notification.service.NotificationStorage
import com.ibm.ega.notification.usecase.CheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase
import com.ibm.ega.notification.usecase.ImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.MedicationReminderNotificationUseCase
import com.ibm.ega.notification.usecase.RescheduleNotificationUseCase

import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient

import org.jetbrains.annotations.NotNull

/**
 * The name of the qualifier for the base-url of the notification-module.
 */
private const val NOTIFICATION_URL_QUALIFIER = "notificationUrl"

/**
 * [Module] composed of all providers of the notification-module.
 */
@Module(includes = [NotificationModule.ProviderModule::class, NotificationModule.OkHttpClientModule::class])
internal class NotificationModule {


    @Module
    internal class ProviderModule {

        /**
         * @return a singleton of a [MedicationProvider].
         */
        @Provides
        @Singleton
        fun provideMedicationProvider(
            configuration: NotificationProvider.Configuration
        ): MedicationProvider {
            // The medication provider is configured only with the communication configuration
            // carried inside the notification configuration. No other field of the notification
            // configuration reaches it.
            return MedicationProvider.Factory.get(
                MedicationProvider.Configuration(configuration.communicationConfiguration)
            )
        }


        /**
         * @return a singleton of a [CommunicationProvider].
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(
            configuration: NotificationProvider.Configuration
        ): CommunicationProvider {
            // The shared communication provider supplies the default Gson, the encryption, signing
            // and certificate services, the network connector and the OkHttpClient to the methods
            // below. Because it is a singleton, all of these come from one instance.
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        /**
         * @return a singleton of a [ImmunizationProvider].
         */
        @Provides
        @Singleton
        fun provideImmunizationProvider(configuration: NotificationProvider.Configuration): ImmunizationProvider {
            // As with medication, only the communication configuration is passed on. The consent
            // interactor and the status group use case are taken from this single provider
            // instance further down.
            return ImmunizationProvider.Factory.get(
                ImmunizationProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        /**
         * @return a singleton of [EgaImmunizationStatusGroupUseCase]
         */
        @Provides
        @Singleton
        fun provideImmunizationStatusGroupUseCase(immunizationProvider: ImmunizationProvider): EgaImmunizationStatusGroupUseCase =
            immunizationProvider.provideImmunizationStatusGroupUseCase()


        /**
         * @return a singleton of a [ProfileProvider].
         */
        @Provides
        @Singleton
        fun provideProfileProvider(configuration: NotificationProvider.Configuration): ProfileProvider {
            // The profile provider is the only one built from more than the communication
            // configuration: it also receives the context, OAuth client id and identity provider
            // tag, in that positional order.
            return ProfileProvider.Factory.get(
                ProfileProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )
        }

        /**
         * @return a singleton of an [EgaUserProfileInteractor] taken from the [ProfileProvider].
         */
        @Provides
        @Singleton
        fun provideUserProfileInteractor(
            profileProvider: ProfileProvider
        ): EgaUserProfileInteractor {
            // The interactor comes from the singleton ProfileProvider. The immunization and
            // checkup use cases built below therefore share this one instance.
            return profileProvider.provideUserProfileInteractor()
        }


        /**
         * @return a singleton of a [ProcedureProvider].
         */
        @Provides
        @Singleton
        fun provideProcedureProvider(configuration: NotificationProvider.Configuration): ProcedureProvider {
            // The consent interactor and the checkup status use case are both drawn from this
            // provider further down.
            return ProcedureProvider.Factory.get(
                ProcedureProvider.Configuration(configuration.communicationConfiguration)
            )
        }

        /**
         * @return a new [NotificationIntentProvider].
         */
        @Provides
        fun provideIntentProvider(
            configuration: NotificationProvider.Configuration,
            notificationPreferences: NotificationPreferences
        ): NotificationIntentProvider {
            // This binding is unscoped, so each injection builds a new intent provider. Each one
            // is also given a freshly built NotificationPreferences from the unscoped method
            // below.
            return NotificationIntentProvider(
                configuration.context,
                notificationPreferences
            )
        }

        /**
         * Has no scope, so every request creates a new NotificationPreferences from the
         * configuration's context rather than sharing one instance.
         */
        @Provides
        fun provideNotificationPreferences(
            configuration: NotificationProvider.Configuration
        ): NotificationPreferences {
            // Only the application-level context from the configuration is passed, so preferences
            // are not tied to any caller's own context.
            return NotificationPreferences(
                configuration.context
            )
        }

        /**
         * @return a singleton of a [NotificationStorage]
         */
        @Provides
        @Singleton
        fun provideNotificationStorage(configuration: NotificationProvider.Configuration): NotificationStorage {
            // Unlike the preferences, the storage is a singleton. Every NotificationService
            // instance, although each is built separately, writes to this same storage object.
            return NotificationStorage(configuration.context)
        }

        /**
         * @return the system [AlarmManager]
         */
        @Provides
        fun provideAlarmManager(configuration: NotificationProvider.Configuration): AlarmManager {
            // The cast is non-null, so if getSystemService returned null here it would throw at
            // injection time instead of handing a null manager to NotificationService.
            return configuration.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }


        /**
         * @return a singleton of a [String] that is used as the base-url for all remote calls of the notification-module.
         */
        @Provides
        @Named(NOTIFICATION_URL_QUALIFIER)
        @Singleton
        fun provideNotificationUrl(configuration: NotificationProvider.Configuration): String {
            // The URL is put together at runtime: a fixed host label and a dot come before
            // whatever the environment's baseUrl() returns, and the result ends in a path segment
            // with a trailing slash. Changing the environment in the communication configuration
            // therefore moves every remote call of this module.
            return "https://notification-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        /**
         * @return a singleton [Gson] based on the default one, with the [NotificationDTOAdapter] registered.
         */
        @Provides
        @Singleton
        fun provideGson(communicationProvider: CommunicationProvider): Gson {
            // newBuilder() copies the default Gson's settings into a new builder, so the shared
            // default instance stays unchanged. Only this derived Gson knows how to handle
            // NotificationDTO through NotificationDTOAdapter.
            return communicationProvider.provideDefaultGson().newBuilder()
                .registerTypeAdapter(NotificationDTO::class.java, NotificationDTOAdapter())
                .create()
        }


        /**
         * @return a singleton instance of [NotificationConverter]
         */
        @Provides
        @Singleton
        fun provideNotificationConverter(
            metaConverter: MetaConverter,
            containedConverter: ContainedConverter
        ): NotificationConverter =
            NotificationConverter(metaConverter, containedConverter)

        /**
         * @return a singleton instance of [MetaConverter]
         */
        @Provides
        @Singleton
        fun provideMetaConverter(): MetaConverter {
            // Both child converters are created directly here, not injected, so MetaConverter is
            // the only place that holds them.
            return MetaConverter(ContentProviderDetailsConverter(), SecurityModelConverter())
        }


        /**
         * @return a singleton instance of [ContainedConverter]
         */
        @Provides
        @Singleton
        fun provideContainedConverter(
            codeableConceptConverter: CodeableConceptConverter
        ): ContainedConverter =
            ContainedConverter(codeableConceptConverter)

        /**
         * @return a singleton instance of [NotificationDataSourceTransformer]
         */
        @Provides
        @Singleton
        fun provideNotificationDataSourceTransformer(
            @NotNull notificationConverter: NotificationConverter,
            @NotNull communicationProvider: CommunicationProvider
        ): NotificationDataSourceTransformer {
            // The transformer gets the notification converter plus three services from the
            // communication provider, in positional order: the encryption facade, the data sign
            // factory and the certificate service.
            return NotificationDataSourceTransformer(
                notificationConverter,
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideCertificateService()
            )
        }

        /**
         * @return a singleton instance of [NotificationNetworkDataSource] with the notification-url
         * provided by [provideNotificationUrl]
         */
        @Provides
        @Singleton
        fun provideNotificationNetworkDataSource(
            @NotNull communicationProvider: CommunicationProvider,
            @NotNull @Named(NOTIFICATION_URL_QUALIFIER) notificationUrl: String,
            @NotNull transformer: NotificationDataSourceTransformer,
            gson: Gson
        ): NotificationNetworkDataSource {
            // Arguments are positional: base URL, Gson, transformer, then the communication
            // provider's network connector. The named qualifier on the URL parameter is what
            // chooses the string from provideNotificationUrl over any other String binding.
            return NotificationNetworkDataSource(
                notificationUrl,
                gson,
                transformer,
                communicationProvider.provideNetworkConnector()
            )
        }

        /**
         * @return a singleton of a standard [Cache] keyed by the local identifier of each [NotificationItem].
         */
        @Provides
        @Singleton
        fun provideCache(): Cache<String, NotificationItem> {
            // The key function reads localIdentifier from each item, so two items that share a
            // local identifier map to the same cache key.
            return Cache.createStandardCache({ item: NotificationItem -> item.localIdentifier })
        }

        /**
         * @return a singleton of [NotificationRepository]
         */
        @Provides
        @Singleton
        fun provideNotificationRepository(
            @NotNull cache: Cache<String, NotificationItem>,
            @NotNull networkDataSource: NotificationNetworkDataSource
        ): NotificationRepository {
            // The repository combines the singleton cache with the network data source. Because
            // both interactors receive this one singleton, they share cached state.
            return NotificationRepository(cache, networkDataSource)
        }

        /**
         * @return a singleton of [NotificationCenterInteractor]
         */
        @Provides
        @Singleton
        fun provideNotificationCenterInteractor(@NotNull notificationRepository: NotificationRepository): EgaNotificationCenterInteractor {
            // The implementation is exposed only through the EgaNotificationCenterInteractor
            // interface, so consumers cannot depend on the concrete class.
            return NotificationCenterInteractor(notificationRepository)
        }

        /**
         * @return a new [NotificationService]
         */
        @Provides
        fun provideNotificationService(
            @NotNull alarmManager: AlarmManager,
            @NotNull notificationStorage: NotificationStorage,
            @NotNull notificationIntentProvider: NotificationIntentProvider
        ): EgaNotificationService {
            // Unscoped, so the notification interactor, the reschedule use case and the medication
            // reminder use case each hold a separate service instance. Every one of them is built
            // from the same singleton storage, while the intent provider and alarm manager lookup
            // are new each time.
            return NotificationService(
                alarmManager,
                notificationStorage,
                notificationIntentProvider
            )
        }

        /**
         * @return a singleton of [NotificationInteractor]
         */
        @Provides
        @Singleton
        fun provideNotificationInteractor(
            @NotNull notificationService: EgaNotificationService,
            @NotNull notificationRepository: NotificationRepository
        ): EgaNotificationInteractor {
            // Connects local scheduling (the service) with remote data (the repository). The
            // service instance captured here is the only one this interactor ever uses.
            return NotificationInteractor(notificationService, notificationRepository)
        }

        /**
         * Gives out the consent interactor of the singleton ProcedureProvider under its own type,
         * so the checkup use case can ask for it directly.
         */
        @Provides
        @Singleton
        fun provideProcedureConsentInteractor(procedureProvider: ProcedureProvider): EgaProcedureConsentInteractor =
            procedureProvider.provideConsentInteractor()

        /**
         * Does the same for the immunization feature and feeds ImmunizationNotificationUseCase.
         */
        @Provides
        @Singleton
        fun provideImmunizationConsentInteractor(immunizationProvider: ImmunizationProvider): EgaImmunizationConsentInteractor =
            immunizationProvider.provideConsentInteractor()

        /**
         * @return a singleton of [EgaCheckupExaminationGroupStatusUseCase]
         */
        @Provides
        @Singleton
        fun provideCheckupExaminationGroupStatusUseCase(procedureProvider: ProcedureProvider): EgaCheckupExaminationGroupStatusUseCase =
            procedureProvider.provideCheckupExaminationGroupStatusUseCase()

        /**
         * Constructor arguments are positional and follow the parameter order here: notification
         * interactor, status group use case, user profile interactor, consent interactor.
         */
        @Provides
        @Singleton
        fun provideImmunizationNotificationUseCase(
            notificationInteractor: EgaNotificationInteractor,
            immunizationStatusGroupUseCase: EgaImmunizationStatusGroupUseCase,
            userProfileInteractor: EgaUserProfileInteractor,
            immunizationConsentInteractor: EgaImmunizationConsentInteractor
        ): EgaImmunizationNotificationUseCase =
            ImmunizationNotificationUseCase(
                notificationInteractor,
                immunizationStatusGroupUseCase,
                userProfileInteractor,
                immunizationConsentInteractor
            )

        /**
         * Depends only on the service. Because the service binding is unscoped, it gets its own
         * NotificationService rather than the one inside NotificationInteractor.
         */
        @Provides
        @Singleton
        fun provideRescheduleNotificationUseCase(
            notificationService: EgaNotificationService
        ): EgaRescheduleNotificationUseCase =
            RescheduleNotificationUseCase(
                notificationService
            )

        /**
         * @return a singleton of [MedicationReminderNotificationUseCase]
         */
        @Provides
        @Singleton
        fun provideMedicationReminderNotificationUseCase(
            medicationProvider: MedicationProvider,
            notificationService: EgaNotificationService
        ): EgaMedicationReminderNotificationUseCase =
            MedicationReminderNotificationUseCase(
                medicationProvider.provideCompositionInteractor(),
                notificationService
            )

        /**
         * The constructor takes the user profile interactor before the notification interactor,
         * which is the reverse of this method's parameter order. Keep the positional order in mind
         * when changing either signature.
         */
        @Provides
        @Singleton
        fun provideCheckupNotificationuseCase(
            checkUpUseCase: EgaCheckupExaminationGroupStatusUseCase,
            notificationInteractor: EgaNotificationInteractor,
            userProfileInteractor: EgaUserProfileInteractor,
            procedureConsentInteractor: EgaProcedureConsentInteractor
        ): EgaCheckupNotificationUseCase =
            CheckupNotificationUseCase(
                checkUpUseCase, userProfileInteractor, notificationInteractor,
                procedureConsentInteractor
            )

    }

    /**
     * A separate module that turns the communication provider's client into a component-wide
     * binding, so anything asking for OkHttpClient receives that client.
     */
    @Module
    internal class OkHttpClientModule {

        @Provides
        @Singleton
        fun provideOkHttpClient(
            communicationProvider: CommunicationProvider
        ): OkHttpClient = communicationProvider.provideOkHttpClient()

    }

}

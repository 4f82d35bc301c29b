/*
 * Builds the timeline feature's object graph from one Configuration: a paginating timeline
 * interactor backed by a network data source, whose mapper turns timeline DTOs into TimelineItem
 * models, plus update, delete and condition-filter use cases that share that interactor. Each
 * dependency is created lazily on first access and then cached in its property, so repeated
 * provide calls hand out the same instance. Interactors for appointments, documents,
 * immunizations, medications and KV-Connect wrappers come from those features' own provider
 * factories. They are paired by model class with TimelineItem converters, so the use cases can
 * pick the interactor and converter that match a model.
 */
package com.ibm.ega.android.timeline

import android.content.Context
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.communication.models.mapper.Base64ValueAdapter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.converter.KvConnectTimelineWrapperDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineAppointmentConverter
import com.ibm.ega.android.timeline.converter.TimelineAppointmentDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineDentalDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineDocumentConverter
import com.ibm.ega.android.timeline.converter.TimelineDocumentDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineEncounterDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineHospitalEncounterDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineImmunizationConverter
import com.ibm.ega.android.timeline.converter.TimelineImmunizationDTOConverter
import com.ibm.ega.android.timeline.converter.TimelineKvConnectWrapperConverter
import com.ibm.ega.android.timeline.converter.TimelineMedicationConverter
import com.ibm.ega.android.timeline.converter.TimelineMedicationDTOConverter
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineNetworkDataSource
import com.ibm.ega.android.timeline.data.repositories.PaginatingTimelineRepository
import com.ibm.ega.android.timeline.data.repositories.TimelineMapper
import com.ibm.ega.android.timeline.interactor.PaginatingTimelineInteractor
import com.ibm.ega.android.timeline.models.dto.TimelineAppointmentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDentalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineDocumentDTO
import com.ibm.ega.android.timeline.models.dto.TimelineEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineHospitalEncounterDTO
import com.ibm.ega.android.timeline.models.dto.TimelineImmunizationDTO
import com.ibm.ega.android.timeline.models.dto.TimelineKvConnectWrapperDTO
import com.ibm.ega.android.timeline.models.dto.TimelineMedicationDispenseDTO
import com.ibm.ega.android.timeline.models.item.AppointmentTimelineItem
import com.ibm.ega.android.timeline.models.item.DocumentTimelineItem
import com.ibm.ega.android.timeline.models.item.ImmunizationTimelineItem
import com.ibm.ega.android.timeline.models.item.MedicationTimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.usecase.ConditionFilteredTimelineUsecase
import com.ibm.ega.android.timeline.usecase.DeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.usecase.UpdateTimelineUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.document.EgaDocumentInteractor
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.notification.NotificationProvider
import kotlin.reflect.KClass

class TimelineProvider private constructor(private val configuration: Configuration) :
    DependencyProvider {

    /**
     * Document and notification providers receive all four values, while the appointment,
     * immunization and medication providers receive only communicationConfiguration.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )

    /**
     * Shared by the update, delete and condition-filter use cases, so all three work against one
     * repository instance; Kotlin's default lazy initializes it once, under synchronization.
     */
    private val timelineInteractor by lazy {
        PaginatingTimelineInteractor(
            providePaginatingTimelineRepository()
        )
    }

    /**
     * These interactors are only built when provideEgaInteractorMap reads them, which happens when
     * the update or delete use case is first created; at that point all five are forced together.
     */
    private val immunizationInteractor by lazy { provideImmunizationInteractor() }
    private val appointmentInteractor by lazy { provideAppointmentInteractor() }
    private val documentInteractor by lazy { provideDocumentInteractor() }
    private val medicationInteractor by lazy { provideMedicationInteractor() }
    private val updateTimelineUseCase by lazy { provideUpdateTimelineUseCase() }

    private val deleteTimelineItemUseCase by lazy { provideTimelineDeleteItemUseCase() }

    private val conditionFilteredTimelineUsecase by lazy { provideConditionFilteredTimelineUsecase() }

    private val kvConnectWrapperInteractor by lazy { provideKvConnectWrapperInteractor() }

    /**
     * Each converter is built once and the same instance is returned by the public provide methods
     * and stored in provideTimelineConverterMap.
     */
    private val timelineAppointmentConverter by lazy { TimelineAppointmentConverter() }
    private val timelineDocumentConverter by lazy { TimelineDocumentConverter() }
    private val timelineMedicationConverter by lazy { TimelineMedicationConverter() }
    private val timelineImmunizationConverter by lazy { TimelineImmunizationConverter() }
    private val timelineKvConnectWrapperConverter by lazy { TimelineKvConnectWrapperConverter() }

    /**
     * The first call triggers construction of the repository, the network data source, its mapper
     * and the Gson instances; later calls return the cached interactor.
     */
    fun providePaginatingTimelineInteractor(): PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> =
        timelineInteractor

    /**
     * First access builds the use case and, through the interactor map, every feature interactor
     * it depends on.
     */
    fun provideTimelineUpdateUseCase(): EgaUpdateTimelineUseCase = updateTimelineUseCase

    /**
     * First access also resolves both notification use cases from NotificationProvider.
     */
    fun provideDeleteTimelineItemUseCase(): EgaDeleteTimelineItemUseCase =
        deleteTimelineItemUseCase

    /**
     * Needs only the timeline interactor, so it does not force the feature interactors.
     */
    fun provideConditionFilteredUsecase(): EgaConditionFilteredTimelineUsecase =
        conditionFilteredTimelineUsecase

    fun provideTimelineAppointmentConverter(): ModelConverter<Appointment, AppointmentTimelineItem> =
        timelineAppointmentConverter

    fun provideTimelineDocumentConverter(): ModelConverter<Document, DocumentTimelineItem> =
        timelineDocumentConverter

    fun provideTimelineMedicationConverter(): ModelConverter<MedicationItem, MedicationTimelineItem> =
        timelineMedicationConverter

    fun provideTimelineImmunizationConverter(): ModelConverter<Immunization, ImmunizationTimelineItem> =
        timelineImmunizationConverter

    /**
     * Builds its own DocumentProvider.Configuration from the same four values that
     * provideKvConnectWrapperInteractor uses.
     */
    private fun provideDocumentInteractor(): EgaDocumentInteractor {
        return DocumentProvider.Factory.get(
            DocumentProvider.Configuration(
                configuration.communicationConfiguration,
                configuration.context,
                configuration.oAuthClientId,
                configuration.identityProviderTag
            )
        ).provideDocumentInteractor()
    }

    /**
     * The repository is given only a network source.
     */
    private fun providePaginatingTimelineRepository(): PaginatingTimelineRepository {
        return PaginatingTimelineRepository(network = providePaginatingTimelineNetworkDataSource())
    }

    /**
     * filterFactory always returns an empty list here.
     */
    private fun providePaginatingTimelineNetworkDataSource(): PaginatingTimelineNetworkDataSource {
        // Inside this with block, unqualified calls resolve against CommunicationProvider first
        // and only fall back to TimelineProvider's own functions, such as provideTimelineMapper,
        // provideTimelineUrl and provideTimelineGson, when the receiver has no member of that
        // name.
        with(provideCommunicationProvider()) {
            // The session is connected here, when the data source is built, not when a request is
            // made. This gson has the JsonAble deserializer, unlike the plain one inside the
            // mapper.
            return PaginatingTimelineNetworkDataSource(
                httpClient = provideOkHttpClient(),
                baseUrl = provideTimelineUrl(),
                session = provideSessionInteractor().connect(),
                mapper = provideTimelineMapper(),
                filterFactory = { emptyList() },
                encryptionFacade = provideEncryptionFascade(),
                gson = provideTimelineGson(),
                errorMessageConverter = provideErrorMessageConverter()
            )
        }
    }

    /**
     * The mapper gets the default Gson without the JsonAble deserializer, the DTO-to-item
     * converter map and the certificate service from CommunicationProvider.
     */
    private fun provideTimelineMapper(): TimelineMapper {
        return TimelineMapper(
            gson = provideTimelineMapperGson(),
            converters = provideTimelineDTOConverterMap(),
            certificateService = provideCommunicationProvider().provideCertificateService()
        )
    }


    /**
     * Maps each timeline DTO class to the converter that turns it into its TimelineItem.
     * Every DTO extends TimelineDTO.
     */
    private fun provideTimelineDTOConverterMap(): Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>> {
        // The map is keyed by exact DTO class. Every converter receives the meta converter, and
        // those that need references get their own new ReferenceConverter. The `as
        // CodeableConceptConverter` casts throw ClassCastException if the communication provider
        // returns a different implementation.
        with(provideCommunicationProvider()) {
            return mapOf(
                TimelineAppointmentDTO::class to TimelineAppointmentDTOConverter(
                    provideCodeableConceptConverter() as CodeableConceptConverter,
                    provideMetaConverter(),
                    ReferenceConverter()
                ),
                TimelineDentalEncounterDTO::class to TimelineDentalDTOConverter(
                    provideMetaConverter()
                ),
                TimelineDocumentDTO::class to TimelineDocumentDTOConverter(
                    provideCodeableConceptConverter() as CodeableConceptConverter,
                    provideMetaConverter()
                ),
                TimelineEncounterDTO::class to TimelineEncounterDTOConverter(
                    provideMetaConverter()
                ),
                TimelineHospitalEncounterDTO::class to TimelineHospitalEncounterDTOConverter(
                    provideMetaConverter()
                ),
                TimelineImmunizationDTO::class to TimelineImmunizationDTOConverter(
                    provideMetaConverter()
                ),
                TimelineMedicationDispenseDTO::class to TimelineMedicationDTOConverter(
                    provideMetaConverter()
                ),
                TimelineKvConnectWrapperDTO::class 
                to KvConnectTimelineWrapperDTOConverter(provideCodeableConceptConverter() as CodeableConceptConverter
                    , provideMetaConverter(), ReferenceConverter())
            )
        }
    }

    /**
     * registerTypeAdapter binds the deserializer to the declared type JsonAble itself; with Gson,
     * fields declared as a subtype are not routed to it, since that would need
     * registerTypeHierarchyAdapter.
     */
    private fun provideTimelineGson(): Gson {
        return provideDefaultGsonBuilder()
            .registerTypeAdapter(JsonAble::class.java, JsonAble.deserializer).create()

    }

    /**
     * The update use case receives the shared interactor together with the interactor map and
     * converter map, whose keys are the same five model classes.
     */
    private fun provideUpdateTimelineUseCase(): UpdateTimelineUseCase =
        UpdateTimelineUseCase(
            timelineInteractor = timelineInteractor,
            interactors = provideEgaInteractorMap(),
            converters = provideTimelineConverterMap()
        )

    /**
     * Each call builds fresh map objects, but their values are the cached lazy interactors and
     * converters.
     */
    private fun provideTimelineDeleteItemUseCase(): DeleteTimelineItemUseCase =
        DeleteTimelineItemUseCase(
            timelineInteractor = timelineInteractor,
            interactors = provideEgaInteractorMap(),
            converter = provideTimelineConverterMap(),
            immunizationNotificationUseCase = provideImmunizationNotificationUseCase(),
            checkupNotificationUseCase = provideCheckupNotificationUseCase()
        )

    /**
     * Creates its own NotificationProvider.Configuration from the four configuration values;
     * provideImmunizationNotificationUseCase repeats the same construction.
     */
    private fun provideCheckupNotificationUseCase() =
        NotificationProvider.Factory.get(
            NotificationProvider.Configuration(
                configuration.communicationConfiguration,
                configuration.context,
                configuration.oAuthClientId,
                configuration.identityProviderTag
            )
        ).provideCheckupNotificationUseCase()

    private fun provideImmunizationNotificationUseCase() =
        NotificationProvider.Factory.get(
            NotificationProvider.Configuration(
                configuration.communicationConfiguration,
                configuration.context,
                configuration.oAuthClientId,
                configuration.identityProviderTag
            )
        ).provideImmunizationNotificationUseCase()

    /**
     * Wraps only the shared timeline interactor.
     */
    private fun provideConditionFilteredTimelineUsecase() =
        ConditionFilteredTimelineUsecase(timelineInteractor)

    /**
     * Maps each EGA model class to the interactor that handles it.
     */
    private fun provideEgaInteractorMap(): Map<KClass<*>, Interactor<String, *, EgaError>> {
        // Keys must match those in provideTimelineConverterMap, so that a model class finds both
        // its interactor and its converter; the KV-Connect entry is typed by the resource class,
        // not a DTO.
        return mapOf(
            Appointment::class to appointmentInteractor,
            Document::class to documentInteractor,
            Immunization::class to immunizationInteractor,
            MedicationItem::class to medicationInteractor,
            KvConnectWrapperResource::class to kvConnectWrapperInteractor
        )
    }

    /**
     * Converter map which maps from EGA Model to their related TimelineItem.
     */
    private fun provideTimelineConverterMap(): Map<KClass<out Any>, ModelConverter<out Any, out TimelineItem>> {
        // Keyed by EGA model class, unlike provideTimelineDTOConverterMap, which is keyed by
        // timeline DTO class.
        return mapOf(
            Appointment::class to timelineAppointmentConverter,
            Document::class to timelineDocumentConverter,
            Immunization::class to timelineImmunizationConverter,
            MedicationItem::class to timelineMedicationConverter,
            KvConnectWrapperResource::class to timelineKvConnectWrapperConverter
        )
    }

    /**
     * Comes from a DocumentProvider built with the same configuration as the one used for
     * documents.
     */
    private fun provideKvConnectWrapperInteractor() =
        DocumentProvider.Factory.get(
            DocumentProvider.Configuration(
                configuration.communicationConfiguration,
                configuration.context,
                configuration.oAuthClientId,
                configuration.identityProviderTag
            )
        ).provideKvConnectWrapperInteractor()


    /**
     * Unlike the document provider, this provider is configured with the communication settings
     * only.
     */
    private fun provideAppointmentInteractor() =
        AppointmentProvider.Factory.get(
            AppointmentProvider.Configuration(
                configuration.communicationConfiguration
            )
        ).provideAppointmentInteractor()

    private fun provideImmunizationInteractor() =
        ImmunizationProvider.Factory.get(
            ImmunizationProvider.Configuration(
                configuration.communicationConfiguration
            )
        ).provideImmunizationInteractor()

    private fun provideMedicationInteractor() =
        MedicationProvider.Factory.get(MedicationProvider.Configuration(configuration.communicationConfiguration)).provideMedicationInteractor()

    /**
     * Defaults only: IDENTITY naming and the Base64Value adapter.
     */
    private fun provideTimelineMapperGson(): Gson {
        return provideDefaultGsonBuilder()
            .create()
    }

    /**
     * Returns the correctly initialized default gson builder.
     *
     * This implements:
     *
     * * type adapter for [Base64Value]
     * * set field naming policy to [FieldNamingPolicy.IDENTITY]
     */
    private fun provideDefaultGsonBuilder(): GsonBuilder {
        // IDENTITY keeps JSON keys identical to the Kotlin field names, so a field named createdAt
        // is read from and written to the key createdAt.
        return GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
            .registerTypeAdapter(Base64Value::class.java, Base64ValueAdapter())
    }

    /**
     * The host is the environment's base URL prefixed with "timeline-backend.", and "/api/" is
     * appended with a trailing slash on which relative request paths are resolved.
     */
    private fun provideTimelineUrl(): String {
        return "https://timeline-backend.${configuration
            .communicationConfiguration.environment.baseUrl()}" + "/api/"
    }

    /**
     * Called again at each use rather than stored in a property; whether the same instance comes
     * back depends on CommunicationProvider.Factory.get.
     */
    private fun provideCommunicationProvider(): CommunicationProvider {
        return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
    }

    /**
     * The constructor is private, so instances come only from this factory; create builds a new
     * TimelineProvider on each call.
     */
    object Factory : DependencyProvider.Factory<TimelineProvider.Configuration, TimelineProvider>() {
        override fun create(configuration: TimelineProvider.Configuration): TimelineProvider {
            return TimelineProvider(configuration)
        }
    }
}

/*
 * Registers the home screen's presenters, and the use cases only those presenters need, in Koin's
 * dependency graph. Every definition is a factory, so each injection builds a new object, and each
 * get() inside it is resolved when the factory runs rather than when the module loads. Because of
 * this, the order of declarations inside a module does not matter. Collaborators come either from
 * other registered definitions, fetched by type, or from feature providers, whose provide methods
 * return the needed interactor or use case. Only the timeline presenter takes a value supplied by
 * its caller at injection time.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.authentication.ui.RegistrationState
import com.ibm.health.ega.ui.checkup.list.CheckupsPresenter
import com.ibm.health.ega.ui.common.StringProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.home.HomePresenter
import com.ibm.health.ega.ui.immunization.list.ImmunizationsPresenter
import com.ibm.health.ega.ui.medication.list.MedicationPresenter
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationPlanUseCase
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase
import com.ibm.health.ega.ui.practitioner.detail.presentation.PractitionerDetailPresentationMapper
import com.ibm.health.ega.ui.practitioner.list.PractitionersPresenter
import com.ibm.health.ega.ui.practitioner.usecase.DeactivatePractitionerServiceUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceAllConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.usecase.PractitionerServiceConsentGrantedUseCase
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import com.ibm.health.ega.ui.practitioner.utils.PractitionerPresentationFilter
import com.ibm.health.ega.ui.timeline.TimelinePresenter
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import org.koin.dsl.module.module

/**
 * The outer module holds one named submodule per screen, each labelled with the screen whose
 * presenter it creates.
 */
val homeModule = module {
    //HomeActivity
    module("HomeActivity") {
        factory {
            // The registration-state entity store comes from the MasterStore registered under the
            // name "persistent" and is bound to the shared SchedulerProvider. All three
            // notification collaborators are taken from the same NotificationProvider. The final
            // untyped get() takes its type from the matching constructor parameter.
            HomePresenter(
                get<MasterStore>("persistent").getEntityStore(RegistrationState::class.java, get<SchedulerProvider>()),
                get<CommunicationProvider>().provideFeatureToggleInteractor(),
                get<NotificationProvider>().provideImmunizationNotificationUseCase(),
                get<NotificationProvider>().provideCheckupNotificationUseCase(),
                get<NotificationProvider>().provideNotificationCenterInteractor(),
                get<RefreshLocalNotificationUseCase>(),
                get()

            )
        }
    }

    // TimelineFragment
    module("TimelineFragment") {
        // The destructured lambda reads the TimelineFilter from the injection parameters, so a
        // caller must pass one when it asks for this presenter. Appointments use the MasterStore
        // named "temporary", unlike the "persistent" store used for registration state. The
        // converter and InsuranceCheckerDelegation are built inline, so each presenter gets its
        // own instances.
        factory { (filter: TimelineFilter) ->
            TimelinePresenter(
                filter,
                get<ListTimelineItemsUseCase>(),
                get<EgaDeleteTimelineItemUseCase>(),
                get<DeleteDataPoolUseCase>(),
                get<MasterStore>("temporary").getEntityStore(
                    AppointmentEntity::class.java,
                    get<SchedulerProvider>()
                ),
                get<SuggestionProvider>().provideSuggestionInteractor(),
                ContainedToResourcePractitionerConverter(),
                get(),
                insuranceCheckerDelegation = InsuranceCheckerDelegation()
            )
        }
    }

    // ImmunizationsFragment
    module("ImmunizationsFragment") {
        factory {
            // Consent comes from the immunization feature, and the user profile from the profile
            // feature. A new InsuranceCheckerDelegation is passed positionally as the last
            // argument.
            ImmunizationsPresenter(
                get<EgaImmunizationGroupUseCase>(),
                get<EgaImmunizationStatusGroupUseCase>(),
                get<ImmunizationProvider>().provideConsentInteractor(),
                get<ProfileProvider>().provideUserProfileInteractor(),
                get(),
                InsuranceCheckerDelegation()
            )
        }
    }

    // PractitionersFragment
    module("PractitionersFragment") {
        // Combines the KV-Connect consent interactor with the GDT consent interactor. The
        // presenter below obtains this use case by type.
        factory {
            PractitionerServiceAllConsentGrantedUseCase(
                get<KvConnectProvider>().provideConsentInteractor(),
                get<GdtProvider>().provideGdtConsentInteractor()
            )
        }
        // Registered with no dependencies so that the presenter can receive it through get rather
        // than constructing it itself.
        factory {
            PractitionerPresentationFilter()
        }
        // Deactivation needs the KV-Connect consent and connection interactors together with the
        // GDT consent interactor, so both providers are queried.
        factory {
            DeactivatePractitionerServiceUseCase(
                get<KvConnectProvider>().provideConsentInteractor(),
                get<KvConnectProvider>().provideKVConnectInteractor(),
                get<GdtProvider>().provideGdtConsentInteractor()
            )
        }
        // Takes the same two consent interactors as the all-consent use case above, but is
        // registered as a separate type.
        factory {
            PractitionerServiceConsentGrantedUseCase(
                get<KvConnectProvider>().provideConsentInteractor(),
                get<GdtProvider>().provideGdtConsentInteractor()
            )
        }
        factory {
            // The three use cases and the filter are resolved from the factories above, so each
            // presenter instance receives newly built copies. StringProvider wraps an inferred
            // dependency and goes straight into a new PractitionerDetailPresentationMapper. The
            // KV-Connect consent interactor is also passed directly, alongside the use cases that
            // wrap it.
            PractitionersPresenter(
                get<PractitionerProvider>().providePractitionerInteractor(),
                get<PractitionerProvider>().provideGeneratePractitionersUseCase(),
                get<GdtProvider>().provideGdtProfileInteractor(),
                get<OrganizationInfoProvider>(),
                PractitionerDetailPresentationMapper(StringProvider(get())),
                get<PractitionerPresentationFilter>(),
                get<DeactivatePractitionerServiceUseCase>(),
                get<PractitionerServiceConsentGrantedUseCase>(),
                get<PractitionerServiceAllConsentGrantedUseCase>(),
                get<KvConnectProvider>().provideConsentInteractor(),
                get(),
                InsuranceCheckerDelegation()
            )
        }
    }

    // MedicationFragment
    module("MedicationFragment") {
        // Deleting a plan combines the medication composition interactor with the plan-removal use
        // case from the XML plan provider.
        factory {
            DeleteMedicationPlanUseCase(
                get<MedicationProvider>().provideCompositionInteractor(),
                get<MedicationPlanXMLProvider>().provideRemoveMedicationPlanUseCase()
            )
        }
        // The first five arguments are positional and the rest are named, which Kotlin allows once
        // positional arguments end. The composition interactor is requested here and again inside
        // DeleteMedicationPlanUseCase. Whether those two requests return one object is decided by
        // MedicationProvider. The timeline use cases are the same types that TimelinePresenter
        // receives.
        factory {
            MedicationPresenter(
                get<DeleteMedicationPlanUseCase>(),
                get<MedicationProvider>().provideCompositionInteractor(),
                get<MedicationProvider>().provideMedicationForMedicationPlanInteractor(),
                get<MedicationProvider>().provideCompositionTrackingInteractor(),
                get<CommunicationProvider>().provideConsentInteractor(),
                listTimelineItemsUseCase = get<ListTimelineItemsUseCase>(),
                deleteTimelineItemUseCase = get<EgaDeleteTimelineItemUseCase>(),
                deleteDataPoolUseCase = get<DeleteDataPoolUseCase>(),
                checkForMissingMedplanConsentUseCase = get<CheckForMissingMedplanConsentUseCase>(),
                medicationReminderWatchTimingUseCase = get<MedicationReminderWatchTimingUseCase>(),
                medicationReminderWatchStatusUseCase = get<MedicationReminderWatchStatusUseCase>(),
                medicationReminderSetStatusUseCase = get<MedicationReminderSetStatusUseCase>(),
                medicationReminderNotificationUseCase = get<NotificationProvider>().provideMedicationReminderNotificationUseCase(),
                activeMedicationMapper = ActiveMedicationMapper(),
                scheduler = get(),
                insuranceCheckerDelegation = InsuranceCheckerDelegation()
            )
        }
    }

    // CheckupsFragment
    module("CheckupsFragment") {
        factory {
            // Mirrors the immunizations presenter. It takes a group use case, a group-status use
            // case and a consent interactor, all from ProcedureProvider, plus the user profile
            // interactor, an inferred dependency and a new InsuranceCheckerDelegation.
            CheckupsPresenter(
                get<ProcedureProvider>().provideCheckupExaminationGroupUseCase(),
                get<ProcedureProvider>().provideCheckupExaminationGroupStatusUseCase(),
                get<ProcedureProvider>().provideConsentInteractor(),
                get<ProfileProvider>().provideUserProfileInteractor(),
                get(),
                InsuranceCheckerDelegation()
            )
        }
    }
}

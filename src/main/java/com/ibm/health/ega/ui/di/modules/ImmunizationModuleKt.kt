/*
 * Registers the presenters of the immunization screens in a Koin module, each under a nested
 * module named after the screen that uses it. Dependencies come from the profile, timeline,
 * immunization and notification providers, while entity stores are taken from the MasterStore
 * registered under the name "temporary". Several presenters ask that store for the same entity
 * classes, so the date, optionals, group and vaccine screens all work against
 * ImmunizationDataEntity stores. Definitions that destructure a parameter expect the caller to
 * supply it when resolving.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.hints.ConsentPrerequisitesPresenter
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.immunization.detail.ImmunizationDetailPresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.datepicker.ImmunizationDatePresenter
import com.ibm.health.ega.ui.immunization.entryflow.optionals.ImmunizationOptionalsPresenter
import com.ibm.health.ega.ui.immunization.entryflow.optionals.SaveOrUpdateImmunizationUseCase
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.ImmunizationVaccineCodeEntity
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter
import com.ibm.health.ega.ui.immunization.entryflow.vaccine.VaccineSelectPresenter.VaccineCodeFilter
import com.ibm.health.ega.ui.immunization.group.ImmunizationGroupPresenter
import com.ibm.health.ega.ui.immunization.hints.ImmunizationConsentPresenter
import org.koin.dsl.module.module

val immunizationModule = module {

    // Only an ImmunizationDataEntity store and one more resolved dependency are needed here.
    module("ImmunizationDateFragment") {
        // As a factory, every resolution builds a new presenter.
        factory {
            ImmunizationDatePresenter(
                (get<MasterStore>("temporary").getEntityStore(ImmunizationDataEntity::class.java, get())),
                get()
            )
        }
    }

    module("ImmunizationOptionalsFragment") {
        factory {
            // the same entity store is shared by the presenter and the save use case
            val entityStore = get<MasterStore>("temporary").getEntityStore(ImmunizationDataEntity::class.java, get())
            // provideImmunizationInteractor is called twice, once for the presenter and once for
            // the use case; whether both calls return the same interactor depends on the provider.
            ImmunizationOptionalsPresenter(
                get<ImmunizationProvider>().provideImmunizationInteractor(),
                get<ImmunizationProvider>().provideReasonCodeInteractor(),
                entityStore,
                SaveOrUpdateImmunizationUseCase(
                    get<ImmunizationProvider>().provideImmunizationInteractor(),
                    get<TimelineProvider>().providePaginatingTimelineInteractor(),
                    entityStore,
                    get<NotificationProvider>().provideImmunizationNotificationUseCase()
                ),
                get()
            )
        }
    }

    module("ImmunizationDetailActivity") {
        // The immunization id must be passed as the first definition parameter, for example with
        // parametersOf(id), because the lambda destructures it as a String.
        factory { (immunizationId: String) ->
            ImmunizationDetailPresenter(
                immunizationId,
                get(),
                get(),
                get(),
                get()
            )
        }
    }

    module("ImmunizationGroupActivity") {
        // The id is supplied by the caller like the detail screen's, and the last three arguments
        // are passed by name.
        factory { (immunizationId: String) ->

            // the two parameters following the id keep their default values
            ImmunizationGroupPresenter(
                get<ProfileProvider>().provideUserProfileInteractor(),
                get(),
                get(),
                get<ImmunizationProvider>().provideImmunizationInteractor(),
                get<NotificationProvider>().provideImmunizationNotificationUseCase(),
                get<ImmunizationProvider>().provideConsentInteractor(),
                immunizationId,
                store = (get<MasterStore>("temporary").getEntityStore(ImmunizationDataEntity::class.java, get())),
                vaccineCodeStore = (get<MasterStore>("temporary").getEntityStore(ImmunizationVaccineCodeEntity::class.java, get())),
                scheduler = get()
            )
        }
    }

    module("ImmunizationConsentFragment") {
        factory {
            // InsuranceCheckerDelegation is constructed here rather than resolved, so each
            // presenter gets its own instance.
            ImmunizationConsentPresenter(
                (get<MasterStore>("temporary").getEntityStore(ConsentEntity::class.java, get())),
                get<ProfileProvider>().provideUserProfileInteractor(),
                get(),
                InsuranceCheckerDelegation(),
                get<ImmunizationProvider>().provideConsentInteractor(),
                get()
            )
        }
    }

    module("ImmunizationConsentPrerequisitesFragment") {
        // Unlike the other definitions, this is a single, so one presenter instance and its
        // ConsentEntity store reference are shared by every consumer.
        single {
            ConsentPrerequisitesPresenter(
                (get<MasterStore>("temporary").getEntityStore(ConsentEntity::class.java, get())),
                get()
            )
        }
    }

    module("VaccineSelectFragment") {
        // The VaccineCodeFilter comes from the caller as the first definition parameter and is
        // handed to the presenter unchanged, alongside the same two entity store classes the group
        // presenter uses.
        factory { (vaccineCodeFilter: VaccineCodeFilter) ->
            VaccineSelectPresenter(
                get<ImmunizationProvider>().provideVaccineCodeInteractor(),
                vaccineCodeFilter,
                (get<MasterStore>("temporary").getEntityStore(ImmunizationDataEntity::class.java, get())),
                (get<MasterStore>("temporary").getEntityStore(ImmunizationVaccineCodeEntity::class.java, get())),
                get()
            )
        }
    }
}

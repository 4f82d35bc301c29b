/*
 * Wires the appointment screens into Koin, with each nested module grouping the factory
 * definitions for one screen; a factory builds a new object on every lookup. Presenters and use
 * cases take interactors from AppointmentProvider and other providers. The presenters, and the two
 * use cases that save appointments, also receive an entity store for AppointmentEntity taken from
 * the MasterStore registered under the name "temporary". The bare get() arguments are resolved by
 * type from definitions elsewhere in the container.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.detail.AppointmentDetailPresenter
import com.ibm.health.ega.ui.appointment.entryflow.datepicker.AppointmentDatePresenter
import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter
import com.ibm.health.ega.ui.appointment.entryflow.summary.AppointmentSummaryPresenter
import com.ibm.health.ega.ui.appointment.entryflow.summary.SaveOrUpdateAppointmentUseCase
import com.ibm.health.ega.ui.appointment.entryflow.timepicker.AppointmentTimePresenter
import com.ibm.health.ega.ui.appointment.entryflow.typeslist.AppointmentTypesPresenter
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentationMapper
import com.ibm.health.ega.ui.appointment.presentation.AppointmentDetailPresentationMapper
import com.ibm.health.ega.ui.appointment.usecase.DeleteAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentDetailUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.SaveAsAppointmentDataEntityUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

val appointmentModule = module {
    // Nested module names act as paths, so each screen's definitions are grouped under that
    // screen's name.
    module("AppointmentDetailActivity") {
        factory {
            AppointmentDetailPresentationMapper()
        }
        factory {
            AppointmentCalendarPresentationMapper()
        }
        factory {
            // The provider is asked for a new interactor each time this factory resolves, not once
            // per module.
            GetAppointmentUseCase(get<AppointmentProvider>().provideAppointmentInteractor())
        }
        factory {
            GetAppointmentDetailUseCase(
                get<AppointmentProvider>().provideAppointmentInteractor(),
                get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                get(),
                get()
            )
        }
        factory {
            DeleteAppointmentUseCase(
                get<AppointmentProvider>().provideAppointmentInteractor(),
                get()
            )
        }
        factory {
            // This use case gets both the appointment interactor and the temporary
            // AppointmentEntity store, so it can move data between the two.
            SaveAsAppointmentDataEntityUseCase(
                get<AppointmentProvider>().provideAppointmentInteractor(),
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get())
            )
        }
        // The appointment id is a definition parameter, so the caller must pass it when resolving
        // this presenter, for example with parametersOf(appointmentId); the other six arguments
        // come from the container.
        factory { (appointmentId: String) ->
            AppointmentDetailPresenter(
                appointmentId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get())
            )
        }
    }

    module("MedicalSpecialtyListFragment") {
        factory {
            // Each entry-flow presenter below takes the temporary AppointmentEntity store, and
            // some also take the interactor for their step, such as the specialty interactor here
            // or the appointment-type interactor further down.
            MedicalSpecialtyPresenter(
                get<AppointmentProvider>().provideSpecialtyInteractor(),
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get()),
                get()
            )
        }
    }

    module("AppointmentDateFragment") {
        factory {
            AppointmentDatePresenter(
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get()),
                get()
            )
        }
    }

    module("AppointmentTimeFragment") {
        factory {
            AppointmentTimePresenter(
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get()),
                get()
            )
        }
    }

    module("AppointmentTypesFragment") {
        factory {
            AppointmentTypesPresenter(
                get<AppointmentProvider>().provideAppointmentTypeInteractor(),
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get()),
                get()
            )
        }
    }

    module("AppointmentSummaryFragment") {
        factory {
            // SaveOrUpdateAppointmentUseCase is built inline instead of being registered, so no
            // other definition can resolve it. The temporary store is requested twice here, once
            // for the presenter and once for the use case.
            AppointmentSummaryPresenter(
                get<AppointmentProvider>().provideAppointmentInteractor(),
                get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get()),
                SaveOrUpdateAppointmentUseCase(
                    get<AppointmentProvider>().provideAppointmentInteractor(),
                    get<SuggestionProvider>().provideSuggestionInteractor(),
                    get<TimelineProvider>().providePaginatingTimelineInteractor(),
                    get<MasterStore>("temporary").getEntityStore(AppointmentEntity::class.java, get())
                ),
                get()
            )
        }
    }
}

/*
 * Registers a Koin module that builds the checkup entry-flow presenters from dependencies resolved
 * in the container. Each presenter gets a CheckupEntity store from the MasterStore bound under the
 * name "temporary", plus one more dependency resolved by type.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerPresenter
import com.ibm.health.ega.ui.checkup.entryflow.description.CheckupDescriptionPresenter
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimePresenter
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListPresenter
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.module.module

// Presenters of the checkup entry flow share the temporary store for the checkup being edited.
val checkupModule = module {
    // factory builds a fresh presenter on every injection, not a shared single instance. The types
    // list and description presenters also take the activity definition interactor from
    // ProcedureProvider.
    factory {
        CheckupTypesListPresenter(
            get<ProcedureProvider>().provideActivityDefinitionInteractor(),
            get<MasterStore>("temporary").getEntityStore(
                CheckupEntity::class.java,
                get()
            ),
            get()
        )
    }
    factory {
        CheckupDescriptionPresenter(
            get<ProcedureProvider>().provideActivityDefinitionInteractor(),
            get<MasterStore>("temporary").getEntityStore(
                CheckupEntity::class.java,
                get()
            ),
            get()
        )
    }
    // The date and time presenters take only the store and the type-resolved dependency, with no
    // ProcedureProvider interactor.
    factory {
        CheckupDatePickerPresenter(
            get<MasterStore>("temporary").getEntityStore(
                CheckupEntity::class.java,
                get()
            ),
            get()
        )
    }
    factory {
        CheckupTimePresenter(
            get<MasterStore>("temporary").getEntityStore(
                CheckupEntity::class.java,
                get()
            ),
            get()
        )
    }
}

/*
 * Registers the Koin bindings for the checkup screens. The root checkupModule nests one named
 * submodule per fragment or activity, and each submodule's declarations come from a definition
 * object that is a function over ModuleDefinition. The four entry-flow definitions here each
 * declare a factory, so every injection builds a new presenter. All four read their CheckupEntity
 * store from the MasterStore bound under the name "temporary". Only the type-list and description
 * presenters also take the activity-definition interactor from ProcedureProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.entryflow.datepicker.CheckupDatePickerPresenter
import com.ibm.health.ega.ui.checkup.entryflow.description.CheckupDescriptionPresenter
import com.ibm.health.ega.ui.checkup.entryflow.timepicker.CheckupTimePresenter
import com.ibm.health.ega.ui.checkup.entryflow.typeslist.CheckupTypesListPresenter
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.module.module

/**
 * Each nested name groups its declarations under that path in Koin, so the same presenter types
 * can be declared per screen without clashing.
 */
val checkupModule = module {
    module("CheckupTypesListFragment", definition = CheckupTypesListFragmentDefinition)
    module("CheckupDescriptionFragment", definition = CheckupDescriptionFragmentDefinition)
    module("CheckupDatePickerFragment", definition = CheckupDatePickerFragmentDefinition)
    module("CheckupTimeFragment", definition = CheckupTimeFragmentDefinition)
    // Unlike its siblings, this entry runs the definition object inside an explicit lambda instead
    // of passing it as the definition argument.
    module("CheckupAllInputFragment") { with(CheckupAllInputDefinition) { invoke() } }
    module("CheckupGroupActivity", definition = CheckupModuleDefinitions)
    module("CheckupDetailActivity", definition = CheckupDetailActivityDefinition)
    module("CheckupConsentFragment", definition = CheckupConsentFragmentDefinition)
}

// The presenters of the checkup entry flow share the temporary store for the checkup being edited.
internal object CheckupTypesListFragmentDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) = with(module) {
        // A factory, not a single, so every resolution creates a fresh presenter; the second
        // getEntityStore argument and the last constructor argument are resolved by their
        // parameter types.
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
    }
}

internal object CheckupDescriptionFragmentDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) = with(module) {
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
    }
}

/**
 * Same shape as the type-list definition, but without the ProcedureProvider interactor.
 */
internal object CheckupDatePickerFragmentDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) = with(module) {
        factory {
            CheckupDatePickerPresenter(
                get<MasterStore>("temporary").getEntityStore(
                    CheckupEntity::class.java,
                    get()
                ),
                get()
            )
        }
    }
}

internal object CheckupTimeFragmentDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) = with(module) {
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
}

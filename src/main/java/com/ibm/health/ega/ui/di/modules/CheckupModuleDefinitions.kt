/*
 * Registers the checkup feature's definitions as Koin factories, so a new instance is built for
 * each request. Six of the seven entries build a definition class with the same module and pass it
 * the request's parameter list. The group presentation mapper is built inline from one parameter.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import org.koin.dsl.context.ModuleDefinition

object CheckupModuleDefinitions : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) {
        with(module) {
            factory { DeleteImportedCheckupFactory(module).invoke(it) }
            factory { DeleteManualCheckupFactory(module).invoke(it) }
            factory { DeleteCheckupFactory(module).invoke(it) }
            // The single parameter is the group name, which GetGroupedCheckupsUseCaseDefinition
            // supplies through parametersOf.
            factory { (groupName: String) -> CheckupGroupPresentationMapper(groupName) }
            factory { GetGroupedCheckupsUseCaseDefinition(module).invoke(it) }
            factory { SaveAsCheckupEntityUseCaseDefinition(module).invoke(it) }
            factory { CheckupGroupPresenterDefinition(module).invoke(it) }
        }
    }
}

/*
 * Builds a CheckupGroupPresenter from a Koin parameter list that carries a group name and group
 * code. The two values are passed on, wrapped in GroupParameters, to resolve the grouped-checkups
 * use case. The save use case, the delete use case and the scheduler provider are resolved without
 * parameters.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.group.CheckupGroupPresenter
import com.ibm.health.ega.ui.checkup.group.usecase.GetGroupedCheckupsUseCase
import com.ibm.health.ega.ui.checkup.group.usecase.SaveAsCheckupEntityUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class CheckupGroupPresenterDefinition(private val module: ModuleDefinition) :
    (ParameterList) -> CheckupGroupPresenter {

    override fun invoke(parameters: ParameterList): CheckupGroupPresenter {
        // Order matters here: the first parameter is read as the group name and the second as the
        // group code.
        val (groupName: String, groupCode: String) = parameters
        // GroupParameters passes the same name and code on to GetGroupedCheckupsUseCaseDefinition,
        // which reads them back in the same order.
        val getGroupedCheckupsUseCase = module.get<GetGroupedCheckupsUseCase>(
            "",
            GroupParameters(groupName, groupCode)
        )

        val saveAsCheckupEntityUseCase = module.get<SaveAsCheckupEntityUseCase>()
        val deleteCheckupUseCase = module.get<DeleteCheckupUseCase>()
        return CheckupGroupPresenter(
            getGroupedCheckupsUseCase,
            saveAsCheckupEntityUseCase,
            deleteCheckupUseCase,
            module.get<SchedulerProvider>()
        )
    }
}

/*
 * Builds a SaveAsCheckupEntityUseCase around an entity store for CheckupEntity. The store comes
 * from the MasterStore registered under the name "temporary" and is given the module's
 * SchedulerProvider. Incoming parameters are ignored, and each call asks for the store again.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.group.usecase.SaveAsCheckupEntityUseCase
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class SaveAsCheckupEntityUseCaseDefinition(private val module: ModuleDefinition) :
    (ParameterList) -> SaveAsCheckupEntityUseCase {

    override fun invoke(parameters: ParameterList): SaveAsCheckupEntityUseCase {
        val entityStore = module.get<MasterStore>("temporary").getEntityStore(
            CheckupEntity::class.java,
            module.get<SchedulerProvider>()
        )
        return SaveAsCheckupEntityUseCase(entityStore)
    }
}

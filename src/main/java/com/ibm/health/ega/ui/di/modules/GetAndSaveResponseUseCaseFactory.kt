/*
 * Creates a GetAndSaveResponseUseCase wired to the anamnesis interactor and to the response entity
 * store of the MasterStore bound as "temporary". Both lookups go through the held module
 * definition each time Koin invokes the factory.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.GetAndSaveResponseUseCase
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class GetAndSaveResponseUseCaseFactory(private val module: ModuleDefinition) : (ParameterList) -> GetAndSaveResponseUseCase {
    override fun invoke(params: ParameterList): GetAndSaveResponseUseCase {
        // Needs an AnamnesisProvider binding in the graph, and the interactor is requested from it
        // on each invocation.
        val interactor = module.get<AnamnesisProvider>().provideAnamnesisInteractor()
        return GetAndSaveResponseUseCase(
            anamnesisInteractor = interactor,
            responseStore = module.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, module.get())
        )
    }
}

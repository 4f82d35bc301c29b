/*
 * Builds an UpdateAnamnesisUseCase for Koin, giving it only the response entity store from the
 * MasterStore bound under "temporary", which it resolves through the held module definition.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.response.UpdateAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class UpdateAnamnesisUseCaseFactory(private val module: ModuleDefinition) : (ParameterList) -> UpdateAnamnesisUseCase {
    /**
     * The second argument to getEntityStore is resolved by type from the graph.
     */
    override fun invoke(params: ParameterList): UpdateAnamnesisUseCase {
        return UpdateAnamnesisUseCase(
            responseStore = module.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, module.get())
        )
    }
}

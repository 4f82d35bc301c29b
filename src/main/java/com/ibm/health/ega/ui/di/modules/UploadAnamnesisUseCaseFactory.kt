/*
 * Creates an UploadAnamnesisUseCase from the anamnesis interactor and the response entity store of
 * the MasterStore named "temporary". The presenter factory in AnamnesisUploadPresenterModule
 * resolves its uploadAnamnesisUseCase by type, and this factory can supply it once registered.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.usecases.UploadAnamnesisUseCase
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class UploadAnamnesisUseCaseFactory(private val module: ModuleDefinition) : (ParameterList) -> UploadAnamnesisUseCase {
    override fun invoke(params: ParameterList): UploadAnamnesisUseCase {
        // The interactor is fetched before construction, so the use case receives whatever
        // interactor the AnamnesisProvider hands out at that moment.
        val interactor = module.get<AnamnesisProvider>().provideAnamnesisInteractor()
        return UploadAnamnesisUseCase(
            anamnesisInteractor = interactor,
            responseStore = module.get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, module.get())
        )
    }
}

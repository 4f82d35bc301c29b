/*
 * Registers how Koin builds an AnamnesisUploadPresenter: invoking this object with a module
 * definition adds a factory that takes its use case and scheduler from the graph, and response and
 * questionnaire stores from the MasterStore bound under the name "temporary".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.upload.AnamnesisUploadPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

internal object AnamnesisUploadPresenterModule : (ModuleDefinition) -> Unit {
    override fun invoke(module: ModuleDefinition) {
        module.apply {
            // A factory makes a new presenter per request, and its get() lookups run only then, so
            // the bindings must exist by the first injection.
            factory {
                AnamnesisUploadPresenter(
                    uploadAnamnesisUseCase = get(),
                    responseStore = get<MasterStore>("temporary").getEntityStore(ResponseEntity::class.java, get()),
                    questionnaireStore = get<MasterStore>("temporary").getEntityStore(QuestionnaireEntity::class.java, get()),
                    scheduler = get()
                )
            }
        }
    }
}

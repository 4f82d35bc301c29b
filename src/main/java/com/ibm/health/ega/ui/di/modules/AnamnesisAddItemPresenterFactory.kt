/*
 * Builds an add-item presenter by resolving its collaborators from the enclosing Koin module
 * definition, so it can only be called inside such a definition block. Both stores come from the
 * same MasterStore registered under a name, one store per entity class.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.createAnamnesisAddItemPresenter(
    qrCodeJson: String,
    isReadOnly: Boolean
): AnamnesisAddItemPresenter =
    AnamnesisAddItemPresenter(
        questionLinkId = qrCodeJson,
        isNested = isReadOnly,
        questionnaireStore = get<MasterStore>("temporary")
            .getEntityStore(QuestionnaireEntity::class.java, get<SchedulerProvider>()),
        responseStore = get<MasterStore>("temporary")
            .getEntityStore(ResponseEntity::class.java, get<SchedulerProvider>()),
        updateAnamnesisUseCase = get(),
        uploadAnamnesisUseCase = get(),
        schedulerProvider = get()
    )

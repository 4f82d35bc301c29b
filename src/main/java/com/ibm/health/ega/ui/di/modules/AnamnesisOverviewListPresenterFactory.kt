/*
 * Builds an overview-list presenter inside a Koin module definition, resolving the use cases and
 * the scheduler provider by type. Both of its stores come from the MasterStore named "temporary",
 * one per entity class.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListPresenter
import com.ibm.health.ega.ui.anamnesis.store.QuestionnaireEntity
import com.ibm.health.ega.ui.anamnesis.store.ResponseEntity
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.createAnamnesisOverviewListPresenter(isReadOnly: Boolean): AnamnesisOverviewListPresenter =
        AnamnesisOverviewListPresenter(
            isCombined = isReadOnly,
            questionnaireStore = get<MasterStore>("temporary")
                .getEntityStore(QuestionnaireEntity::class.java, get<SchedulerProvider>()),
            updateAnamnesisUseCase = get(),
            responseStore = get<MasterStore>("temporary")
                .getEntityStore(ResponseEntity::class.java, get<SchedulerProvider>()),
            uploadAnamnesisUseCase = get(),
            schedulerProvider = get()
        )

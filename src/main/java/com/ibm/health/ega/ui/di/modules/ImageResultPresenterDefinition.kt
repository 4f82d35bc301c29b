/*
 * Registers a Koin factory for ImageResultPresenter that supplies the DocumentDataEntity store
 * from the "temporary" MasterStore and one more dependency resolved from Koin by type.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.cameracapture.result.ImageResultPresenter
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.imageResultPresenterFactory() {
    factory { ImageResultPresenter(
            get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get())
            , get()) }
}

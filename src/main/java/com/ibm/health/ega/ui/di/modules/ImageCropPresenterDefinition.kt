/*
 * Registers a Koin factory that creates a new ImageCropPresenter for each lookup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.cameracapture.crop.ImageCropPresenter
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.imageCropPresenterFactory() {
    factory {
        // The middle argument is the DocumentDataEntity store from the MasterStore named
        // "temporary", and the store's second key argument is itself resolved from Koin.
        ImageCropPresenter(get(), get<MasterStore>("temporary").getEntityStore(DocumentDataEntity::class.java, get())
            , get())
    }
}

/*
 * Registers a Koin factory that builds a new CameraCapturePresenter for each lookup, backed by the
 * DocumentDataEntity entity store of the MasterStore bound under the name "temporary".
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntity
import com.ibm.health.ega.ui.document.entryflow.cameracapture.CameraCapturePresenter
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.cameraCapturePresenterDefinition() {
    factory {
        // Each untyped get() is resolved by the constructor parameter type in its position.
        CameraCapturePresenter(
            get(), get<MasterStore>("temporary")
                .getEntityStore(DocumentDataEntity::class.java, get())
            , get()
        )
    }
}

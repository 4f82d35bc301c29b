/*
 * Registers a Koin factory that creates a new add-item presenter on each request.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.components.additem.AnamnesisAddItemPresenter
import org.koin.dsl.context.ModuleDefinition

val anamnesisAddItemPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory<AnamnesisAddItemPresenter> { (qrCodeJson: String, isReadOnly: Boolean) ->
        createAnamnesisAddItemPresenter(qrCodeJson, isReadOnly)
    }
}

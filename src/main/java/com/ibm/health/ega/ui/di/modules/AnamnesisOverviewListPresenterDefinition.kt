/*
 * Registers a Koin factory that creates a new overview-list presenter on each request.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.entryflow.components.overviewlist.AnamnesisOverviewListPresenter
import org.koin.dsl.context.ModuleDefinition

val anamnesisOverviewListPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory<AnamnesisOverviewListPresenter> { (isReadOnly: Boolean) ->
        createAnamnesisOverviewListPresenter(isReadOnly)
    }
}

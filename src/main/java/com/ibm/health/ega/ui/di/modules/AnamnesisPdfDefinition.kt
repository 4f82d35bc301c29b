/*
 * Registers two Koin factories, one for the PDF presenter and one for the PDF drawer, each
 * creating a new instance per request.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfDrawer
import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfPresenter
import org.koin.dsl.context.ModuleDefinition

val anamnesisPdfDefinition: ModuleDefinition.() -> Unit = {
    factory<AnamnesisPdfPresenter> {
        createAnamnesisPdfPresenter()
    }

    factory<AnamnesisPdfDrawer> {
        createAnamnesisPdfDrawer()
    }
}

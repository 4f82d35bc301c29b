/*
 * Builds a PDF presenter entirely from Koin lookups. Its drawer lookup can be served by the drawer
 * factory registered beside it.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfPresenter
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.createAnamnesisPdfPresenter(): AnamnesisPdfPresenter =
    AnamnesisPdfPresenter(
        pdfSaver = get(),
        anamnesisPdfDrawer = get(),
        getAnamnesisQuestionnaire = get(),
        scheduler = get()
    )

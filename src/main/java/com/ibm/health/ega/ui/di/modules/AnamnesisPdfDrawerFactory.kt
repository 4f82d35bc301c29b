/*
 * Builds a PDF drawer from the Koin-provided context and wraps a PdfDrawer constructed here.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.AnamnesisPdfDrawer
import com.ibm.health.ega.ui.common.pdf.PdfDrawer
import org.koin.dsl.context.ModuleDefinition

fun ModuleDefinition.createAnamnesisPdfDrawer(): AnamnesisPdfDrawer =
    AnamnesisPdfDrawer(
        context = get(),
        pdfDrawer = PdfDrawer(context = get())
    )

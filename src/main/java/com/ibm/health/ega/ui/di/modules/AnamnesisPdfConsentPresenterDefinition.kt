package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.consent.AnamnesisPdfConsentPresenter
import org.koin.dsl.context.ModuleDefinition

/**
 * Registered as a factory, so every lookup creates a new presenter.
 */
val anamnesisPdfConsentPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory<AnamnesisPdfConsentPresenter> {
        createAnamnesisPdfConsentPresenter()
    }
}

package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.anamnesis.pdf.consent.AnamnesisPdfConsentPresenter

/**
 * The presenter takes no dependencies, so no Koin scope is needed here.
 */
fun createAnamnesisPdfConsentPresenter(): AnamnesisPdfConsentPresenter =
    AnamnesisPdfConsentPresenter()

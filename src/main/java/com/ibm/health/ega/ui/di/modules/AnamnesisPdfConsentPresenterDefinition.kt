/*
 * Registers a Koin factory whose definition is a class-based function object.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

val anamnesisPdfConsentPresenterDefinition: ModuleDefinition.() -> Unit = {
    factory(definition = AnamnesisPdfConsentPresenterFactory(this))
}

/*
 * Registers a Koin factory, so every lookup gets a new DocumentDataEntityMapper instance.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.entryflow.DocumentDataEntityMapper
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.documentDataEntityMapperFactory() {
    factory { DocumentDataEntityMapper() }
}

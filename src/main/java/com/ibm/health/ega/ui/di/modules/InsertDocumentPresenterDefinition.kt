/*
 * Registers a Koin factory that builds a new InsertDocumentPresenter, which takes no arguments, on
 * each lookup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.document.InsertDocumentPresenter
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.insertDocumentPresenterDefinition() {
    factory { InsertDocumentPresenter() }
}

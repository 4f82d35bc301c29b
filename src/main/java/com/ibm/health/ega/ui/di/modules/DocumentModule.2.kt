/*
 * Collects the document-related Koin definitions into one module, with each extension call adding
 * its factory to this module.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.module.module

/**
 * Koin module holding all Document-related dependencies.
 */
val documentModule = module {

    insertDocumentPresenterDefinition()
    documentDataEntityMapperFactory()
    documentOpenPresenterDefinition()
    imageProcessingFactory()
    cameraCapturePresenterDefinition()
    imageCropPresenterFactory()
    imageResultPresenterFactory()

}

/*
 * Registers a Koin factory that returns the image processing object from ImageProcessingProvider.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.photo.sdk.ImageProcessingProvider
import org.koin.dsl.context.ModuleDefinition

internal fun ModuleDefinition.imageProcessingFactory() {
    factory {
        ImageProcessingProvider.provideImageProcessing().apply {
            // The Koin-resolved Context is set before the instance is returned.
            setAppContext(get<Context>())
        }
    }
}

/*
 * Hands out the data export use case from a Dagger component that each provider builds for itself;
 * the private constructor makes the Factory the only way to create a provider.
 */
package com.ibm.ega.android.dataexport

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.dataexport.di.DataExportComponent

/**
 * Dependency Provider for initialization of Data Export feature dependencies.
 */
class DataExportProvider private constructor(): DependencyProvider {

    private val dataExportComponent = DataExportComponent.create()

    /**
     * The use case is obtained through the component's Lazy binding only when this is called, not
     * when the provider is constructed.
     */
    fun provideDataExportUseCase(): EgaDataExportUseCase = dataExportComponent.dataExportUseCase.get()

    object Factory : DependencyProvider.Factory<Unit, DataExportProvider>() {

        override fun create(configuration: Unit): DataExportProvider {
            return DataExportProvider()
        }
    }
}

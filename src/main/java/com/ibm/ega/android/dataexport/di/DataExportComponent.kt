/*
 * Dagger component that wires the data export use case from DataExportModule; callers get a
 * component from create() and read the use case through its Lazy property.
 */
package com.ibm.ega.android.dataexport.di

import com.ibm.ega.android.dataexport.EgaDataExportUseCase

import dagger.Component
import dagger.Lazy

import javax.inject.Singleton

/**
 * Dagger component for initialization of Data Export feature dependencies.
 */
@Singleton
@Component(modules = [DataExportModule::class])
internal interface DataExportComponent {

    val dataExportUseCase: Lazy<EgaDataExportUseCase>

    @Component.Builder
    interface DataExportComponentBuilder {
        fun build(): DataExportComponent
    }

    companion object {
        fun create(): DataExportComponent {
            // Each call builds a new component, so singleton-scoped objects such as the Gson
            // instance are not shared between separate components.
            return DaggerDataExportComponent.builder().build()
        }
    }
}

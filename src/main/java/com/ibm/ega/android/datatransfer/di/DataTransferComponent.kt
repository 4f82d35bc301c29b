/*
 * Declares the dependency graph for data transfer. A caller builds it once from a
 * DataTransferProvider.Configuration. That configuration is bound as an instance, so every
 * provider in DataTransferModule can read it. The caller then takes the four use cases and
 * interactors from it as lazy handles. The @Singleton scope belongs to each component instance, so
 * two components created separately never share their scoped objects.
 */
package com.ibm.ega.android.datatransfer.di

import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase

import dagger.BindsInstance
import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [DataTransferModule::class])
interface DataTransferComponent {

    /**
     * Each handle is a dagger.Lazy, so the object and its whole dependency chain are built on the
     * first get(), not when the component is created.
     */
    val careProviderUseCase: dagger.Lazy<EgaCareProviderUseCase>

    val dataTransferInteractor: dagger.Lazy<EgaDataTransferInteractor>

    val getDataPoolSubscriptionUseCase: dagger.Lazy<EgaGetDataPoolSubscriptionsUseCase>

    val dataPoolSubscriptionInteractor: dagger.Lazy<EgaDataPoolSubscriptionInteractor>

    @Component.Builder
    interface DataTransferComponentBuilder {
        @BindsInstance
        fun configuration(configuration: DataTransferProvider.Configuration): DataTransferComponentBuilder

        fun build(): DataTransferComponent
    }

    companion object {
        /**
         * This is the entry point: passing the configuration to the builder is required, because
         * build() cannot satisfy the graph without it.
         */
        fun create(configuration: DataTransferProvider.Configuration): DataTransferComponent =
            DaggerDataTransferComponent.builder().configuration(configuration).build()
    }
}

/*
 * Assembles the GDT dependency graph from the GdtModule bindings and exposes consent, profile and
 * registration entry points. Each is wrapped in Dagger's Lazy, so its object graph is built only
 * when get() is first called. A GdtProvider.Configuration must be supplied through the builder
 * before build().
 */
package com.ibm.ega.android.gdt.di

import com.ibm.ega.android.gdt.EgaGdtProfileInteractor
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [GdtModule::class])
interface GdtComponent {

    val gdtConsentInteractor: Lazy<GdtConsentInteractor>

    val gdtProfileInteractor: Lazy<EgaGdtProfileInteractor>

    val gdtRegistrationUseCase: Lazy<EgaGdtRegistrationUseCase>

    @Component.Builder
    interface GdtComponentBuilder {

        // Binds the caller's configuration instance into the graph; GdtModule derives its URLs and
        // provider factories from it.
        @BindsInstance
        fun configuration(configuration: GdtProvider.Configuration): GdtComponentBuilder

        fun build(): GdtComponent
    }

    companion object {
        /**
         * Creates a new component, and so a separate set of singletons, on each call.
         */
        fun create(configuration: GdtProvider.Configuration): GdtComponent {
            return DaggerGdtComponent.builder().configuration(configuration).build()
        }
    }
}

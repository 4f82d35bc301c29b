/*
 * Builds a singleton-scoped Dagger graph from AnamnesisModule, seeded through create with a
 * caller-supplied configuration. It exposes the interactor lazily, so it is constructed only on
 * the first get().
 */
package com.ibm.ega.android.anamnesis.di

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [AnamnesisModule::class])
interface AnamnesisComponent {
    @Component.Builder
    interface AnamnesisComponentBuilder {
        /**
         * Puts the given configuration into the graph as an instance, and every provider that
         * needs it reads this one object.
         */
        @BindsInstance
        fun configuration(configuration: AnamnesisProvider.Configuration): AnamnesisComponentBuilder
        fun build(): AnamnesisComponent
    }

    val anamnesisInteractor: Lazy<EgaAnamnesisInteractor>

    companion object {
        fun create(configuration: AnamnesisProvider.Configuration): AnamnesisComponent =
            DaggerAnamnesisComponent.builder().configuration(configuration).build()
    }
}

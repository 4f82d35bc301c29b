package com.ibm.ega.android.common.di

import com.ibm.ega.android.common.model.Version

/**
 * Base class for all dependency providers.
 */
interface DependencyProvider {
    fun version(): Version = Version

    /**
     * Caches one instance per configuration, created on first request.
     */
    abstract class Factory<C, I> {
        private val instances: MutableMap<C, I> = mutableMapOf()

        fun get(configuration: C): I {
            return instances.getOrPut(configuration) { create(configuration) }
        }

        protected abstract fun create(configuration: C): I
    }
}

/*
 * Defines the singleton Dagger component that exposes the KV-Connect and consent interactors. It
 * is built through create from a KvConnectProvider.Configuration, which the builder binds as an
 * instance for KvConnectModule's providers to read.
 */
package com.ibm.ega.android.kvconnect.di

import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor
import com.ibm.ega.android.kvconnect.KvConnectProvider
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

/**
 * DI component to inject everything.
 */
@Singleton
@Component(
    modules = [
        KvConnectModule::class
    ]
)
interface KvConnectComponent {
    /**
     * Lazy defers building each interactor and its dependencies until get() is called, then
     * returns that same instance on later calls.
     */
    val kVConnectInteractor: Lazy<EgaKvConnectInteractor>
    val consentInteractor: Lazy<EgaKvConnectConsentInteractor>

    @Component.Builder
    interface KvConnectComponentBuilder {
        fun build(): KvConnectComponent
        @BindsInstance
        fun configuration(configuration: KvConnectProvider.Configuration): KvConnectComponentBuilder
    }

    companion object {
        fun create(configuration: KvConnectProvider.Configuration): KvConnectComponent =
            DaggerKvConnectComponent.builder()
                .configuration(configuration)
                .build()
    }
}

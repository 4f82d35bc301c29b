/*
 * Singleton that hands callers the EgaAPI instance resolved through Koin.
 */
package com.ibm.health.ega.ui.config.api

import android.content.Context

import com.ibm.health.ega.ui.di.InitProvider

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

object EgaAPIProvider : KoinComponent {

    private val egaAPI: EgaAPI by inject()

    fun provideEgaApi(context: Context): EgaAPI {
        // Koin's inject() is lazy, so the lookup happens on first read of egaAPI; initialising
        // Koin first keeps that lookup from failing.
        InitProvider.initKoin(context)
        return egaAPI
    }
}

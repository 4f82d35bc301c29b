/*
 * Groups startup calls for Koin and the ThreeTen backport.
 */
package com.ibm.health.ega.ui.di

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen
import org.koin.standalone.StandAloneContext

object InitProvider {
    private var isKoinStarted: Boolean = false
    fun initKoin(context: Context) {
        if (!isKoinStarted) {
            // The flag is set before loading, so if loading throws, later calls will not retry.
            isKoinStarted = true
            StandAloneContext.loadKoinModules(provideApplicationModules(context))
        }
    }

    fun initTimber() {
    }

    fun initThreeTen(context: Context) = AndroidThreeTen.init(context)
}

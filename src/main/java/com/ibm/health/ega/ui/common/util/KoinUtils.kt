package com.ibm.health.ega.ui.common.util

import org.koin.standalone.KoinComponent
import org.koin.standalone.inject

object KoinUtils {
    /**
     * Retrieve any Koin registered instance from an optional name.
     *
     * The return value is type inferred, so T needs to be set!
     */
    inline fun <reified T : Any> getKoinInstance(name: String = ""): T {
        // The anonymous KoinComponent exists only to use the inject delegate.
        val koinInstance = object : KoinComponent {
            val value: T by inject(name)
        }

        // inject is lazy, so resolution happens here, and an unregistered type fails at this call.
        return koinInstance.value
    }
}
